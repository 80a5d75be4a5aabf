package com.garroto.bim.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.bim.core.forms.Challenge;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Featured banks come first under an empty section, then the rest, indexed by first letter for
 * fast scrolling.
 */
public final class BankSelectAdapter extends ArrayAdapter<Challenge> implements SectionIndexer {

	private Optional<BankImageLoader> imageLoader = Optional.absent();

	ArrayList<String> sectionTitles; // ArrayList of section titles to be
	// displayed
	String[] sections; // Stores sections as a String[], since that is the
	// format required by SectionIndexer

	int sectionStart; // The index of the first non-featured bank - the section
						// indexer
						// will only apply to banks past this index
	HashMap<String, Integer> sectionIndices; // A map of section headers with
												// the index of the first bank
												// that falls in the section

	public BankSelectAdapter(Context context, List<Challenge> featuredBanks,
			List<Challenge> normalBanks) {
		super(context, -1);

		if (featuredBanks != null)
			addAll(featuredBanks);
		if (normalBanks != null)
			addAll(normalBanks);

		// Rows before this index are featured and always belong to the empty section.
		sectionStart = featuredBanks != null ? featuredBanks.size() : 0;

		// Instantiate sectionIndices, and set an empty section at the
		// beginning that will correspond to the featured banks
		sectionIndices = new LinkedHashMap<String, Integer>();
		// An empty key sorts before any letter, so after sorting it is always section 0.
		sectionIndices.put("", 0);

		// Populate sectionIndices with section headers and the index of the
		// first
		// bank that starts with each letter
		if (normalBanks != null) {
			for (int i = 0; i < normalBanks.size(); i++) {
				// Assumes normal banks are already sorted by name and none has an empty name,
				// which would throw here.
				String header = normalBanks.get(i).name.substring(0, 1).toUpperCase(Locale.US);
				if (!sectionIndices.containsKey(header)) {
					// Keeps the first row per letter; positions are shifted past the featured
					// rows.
					sectionIndices.put(header, sectionStart + i);
				}
			}
		}

		// sectionTitles is populated by keys in sectionIndices, and then sorted
		Set<String> keys = sectionIndices.keySet();
		sectionTitles = new ArrayList<String>(keys);
		Collections.sort(sectionTitles);

		// sections is populated by elements in sectionTitles
		sections = new String[sectionTitles.size()];
		sectionTitles.toArray(sections);
	}

	public void setImageLoader(BankImageLoader imageLoader) {
		this.imageLoader = Optional.fromNullable(imageLoader);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// inflate the appropriate layout
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Every row inflates a fresh layout, so no view state carries over from an earlier row.
		convertView = inflater.inflate(R.layout.list_item_bank_select, parent, false);
		final ViewHolder holder = new ViewHolder();
		holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header_layout);
		holder.headerText = (TextView) convertView.findViewById(R.id.txt_header);
		holder.subheaderText = (TextView) convertView.findViewById(R.id.txt_subheader);
		holder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
		holder.bankImage = (ImageView) convertView.findViewById(R.id.bank_image);

		// populate the title
		Challenge item = getItem(position);
		holder.titleText.setText(item.name);

		// if the bank belongs to the non-featured rows and is the first
		// in its section
		if (position >= sectionStart) {
			String currentBankTitle = item.name.substring(0, 1).toUpperCase(Locale.US);
			// Only the first bank of each letter shows the section header.
			if (position == sectionIndices.get(currentBankTitle).intValue()) {
				holder.subheaderText.setText(currentBankTitle);
				holder.headerLayout.setVisibility(View.VISIBLE);
				// show header text only if the bank is first in the list of
				// non-featured banks
				// (the list of non-featured banks is displayed under a header
				// element to differentiate it from the featured banks)
				if (position == sectionStart) {
					holder.headerText.setVisibility(View.VISIBLE);
				} else {
					holder.headerText.setVisibility(View.GONE);
				}
			} else {
				holder.subheaderText.setText("");
				holder.headerLayout.setVisibility(View.GONE);
			}
		}

		if (imageLoader.isPresent()) {
			imageLoader.get().load(holder.bankImage, item.count+"");
		}

		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		int maxIndex = sections.length - 1;
		// Out-of-range sections are clamped to the first or last one.
		if (section < 0) {
			section = 0;
		} else if (section > maxIndex) {
			section = maxIndex;
		}
		int indexInSection = sectionIndices.get(sections[section]);
		return indexInSection;
	}

	@Override
	public int getSectionForPosition(int position) {
		String sectionName;
		if (position < sectionStart) {
			sectionName = "";
		} else {
			// Get the first letter of the object's name and return that section
			// position
			Challenge item = getItem(position);
			sectionName = item.name.substring(0, 1).toUpperCase(Locale.US);
		}
		// Names whose first letter is absent from the normal banks give -1.
		return sectionTitles.indexOf(sectionName);
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	static final class ViewHolder {
		LinearLayout headerLayout;
		TextView headerText;
		TextView subheaderText;
		TextView titleText;
		ImageView bankImage;
	}
}

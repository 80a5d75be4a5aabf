/*
 * Lists two verification choices per phone number, a text message row followed by a phone call
 * row, showing only the last four digits. A row's position gives its number by halving and its
 * method by parity. When getView builds the row at selectedPosition, it highlights the row, shows
 * its check image and stores the view in selectedView.
 */
package com.garroto.synchrony.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.common.base.Optional;

import java.util.List;

public final class VerificationOptionAdapter extends BaseAdapter {
	
	final Context context;
	Optional<View> selectedView = Optional.absent();
	Optional<Integer> selectedPosition = Optional.absent();
	
	@Override
	public final long getItemId(final int position) {
		return 0;
	}
	
	@Override
	public final int getCount() {
		int COUNT_PER_NUMBER = 2;
		// Two rows per number: three numbers give six rows.
		return this.phoneNumbers.size() * COUNT_PER_NUMBER;
	}
	

	
	@Override
	public final Object getItem(final int position) {
		return getPhoneNumber(position);
	}
	
	private final List<String> phoneNumbers;
	
	public VerificationOptionAdapter(final Context context, final List<String> phoneNumbers) {
		this.context = context;
		this.phoneNumbers = phoneNumbers;
	}

	public final String getPhoneNumber(int position) {
		// Uses integer division, so positions 4 and 5 both map to index 2. getItem returns this
		// string.
		return this.phoneNumbers.get(position / 2);
	}
	
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored. No highlight carries
		// over from an earlier row, so the selection styling only ever needs applying, never
		// clearing.
		final View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_synchrony_verification_option, null,
					false);
		
		((TextView) view.findViewById(R.id.synchrony_verification_option_type)).setText(StringResources.getString(this.context, position % 2 == 0 ? R.string.account_synchrony_text_message : R.string.account_synchrony_phone_call));

		TextView pnumView = ((TextView) view.findViewById(R.id.synchrony_verification_option_number));
		String pnumStr = getPhoneNumber(position);
		int numLen = pnumStr.length();
		// The number must have at least four characters or substring throws. For example,
		// "5551234567" shows as XXX-XXX-4567.
		pnumView.setText("XXX-XXX-"+pnumStr.substring(numLen - 4, numLen));
		
		// Only the row at the selected position is styled, and its freshly inflated view replaces
		// the one stored before.
		if (this.selectedPosition.isPresent() && this.selectedPosition.get().intValue() == position) {
			this.selectedView = Optional.of(view);
			view.findViewById(R.id.synchrony_background_view).setBackgroundColor(this.context.getResources().getColor(R.color.yellow_highlight));
			view.findViewById(R.id.synchrony_check_image).setVisibility(View.VISIBLE);
		}
		
		return view;
	}
}

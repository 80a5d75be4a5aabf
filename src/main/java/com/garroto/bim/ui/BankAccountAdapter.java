package com.garroto.bim.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.bim.core.forms.RedirectLinks;
import com.google.common.base.Optional;

import java.util.List;

/**
 * The {@code BankAccountAdapter} is used to display bank accounts; if a
 * {@link BankImageLoader} is set, it is used to load each account's bank image.
 */
public final class BankAccountAdapter extends ArrayAdapter<RedirectLinks> {
	private Optional<BankImageLoader> imageLoader = Optional.absent();
	/**
	 * The currently selected index
	 */
	int selectedPosition = Integer.MAX_VALUE;
	/**
	 * Determines whether all items are selectable
	 */
	private boolean selectable;

	public BankAccountAdapter(Context context, List<RedirectLinks> bankAccounts,
			boolean selectable) {
		// A resource id of -1 is passed since getView inflates its own layout.
		super(context, -1, bankAccounts);
		this.selectable = selectable;
	}

	public BankAccountAdapter(Context context, List<RedirectLinks> bankAccounts) {
		this(context, bankAccounts, true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (null == convertView) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_bank_account_select, parent, false);

			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.txt_dda);
			holder.bankImage = (ImageView) convertView.findViewById(R.id.bank_image);
			holder.checkmark = (ImageView) convertView.findViewById(R.id.selected_checkmark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RedirectLinks item = getItem(position);
		holder.title.setText(item.cardId);
		holder.subtitle.setText(item.deviceId);

		holder.checkmark.setVisibility(position == selectedPosition ? View.VISIBLE
				: View.INVISIBLE);

		// The image is loaded on every bind, so a recycled row gets the image of its current
		// account.
		if (imageLoader.isPresent()) {
			// sessionId is turned into the code string by concatenation; a null value gives the
			// text "null".
			imageLoader.get().load(holder.bankImage, ""+item.sessionId);
		}

		return convertView;
	}

	/**
	 * Returns whether items are selectable
	 */
	@Override
	public boolean isEnabled(int position) {
		// Same answer for every row: all selectable or none.
		return selectable;
	}

	public void setImageLoader(BankImageLoader imageLoader) {
		this.imageLoader = Optional.fromNullable(imageLoader);
	}

	private final class ViewHolder {
		public TextView title;
		public TextView subtitle;
		public ImageView bankImage;
		public ImageView checkmark;
	}
}

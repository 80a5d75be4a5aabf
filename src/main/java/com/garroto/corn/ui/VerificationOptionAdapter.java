/*
 * Turns a list of channels into one selectable row per channel and delivery mode, showing the mode
 * and the channel's last four digits behind a mask. The selection lives in package-visible fields
 * written by the activity's item click listener; getView reads them to re-highlight the chosen
 * row, and the activity reads selectedPosition to build its request.
 */
package com.garroto.corn.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.corn.core.result.ChannelsResult.Channel;
import com.garroto.resources.StringResources;
import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the adapter used for the list of {@link VerificationOption}.
 */
public final class VerificationOptionAdapter extends BaseAdapter {

    /**
     * The row view last shown as selected, replaced whenever that row is redrawn or another row is
     * tapped.
     */
    Optional<View> selectedView = Optional.absent();
    /**
     * Adapter index of the chosen option, already corrected for list header rows.
     */
    Optional<Integer> selectedPosition = Optional.absent();
    final Context context;
    private final List<VerificationOption> options;
    
    /**
     * One row of the list: a channel's id and last four digits with one entry from its modes list.
     */
    public static final class VerificationOption implements Serializable {
    	@SerializedName("id")
        String id;
    	@SerializedName("last4")
        String last4;
    	@SerializedName("modes")
        String modes;
        
        /**
         * The index picks which of the channel's modes this option stands for.
         */
        protected VerificationOption(final Channel channel, final int index) {
            this.id = channel.channelId;
            this.last4 = channel.last4;
            this.modes = channel.modes.get(index);
        }
        
        @Override
        public boolean equals(Object o) {
            boolean result = true;
            if (this != o) {
                if (o instanceof VerificationOption) {
                    final VerificationOption v = (VerificationOption) o;
                    if (id == null && v.id != null) {
                        result = false;
                    } else if (id != null && !id.equals(v.id)) {
                        result = false;
                    } else if (last4 == null && v.last4 != null) {
                        result = false;
                    } else if (last4 != null && !last4.equals(v.last4)) {
                        result = false;
                    } else if (modes == null && v.modes != null) {
                        result = false;
                    } else if (modes != null && !modes.equals(v.modes)) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
            return result;
        }
    }
    
    /**
     * Expands each channel into one option per mode, keeping order; e.g. channel A with modes
     * [SMS, VOICE] and channel B with [SMS] give A-SMS, A-VOICE, B-SMS. A null list leaves options
     * null.
     */
    public VerificationOptionAdapter(final Context context, final List<Channel> optionsData) {
        super();
        this.context = context;
        if (optionsData != null) {
            options = new ArrayList<VerificationOption>();
            for (final Channel channel : optionsData) {
                for (int i = 0; i < channel.modes.size(); i++) {
                    options.add(new VerificationOption(channel, i));
                }
            }
        } else {
            options = null;
        }
    }

    public int getCount() {
        return options.size();
    }

    public VerificationOption getOption(int position) {
        return options.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is not reused, so selectedView
		// always points at the latest drawn row.
		view = LayoutInflater.from(context).inflate(
				R.layout.list_item_synchrony_verification_option, null, false);

		final VerificationOption option = getOption(position);
		String modesDisplay = option.modes;
		// Only the SMS mode, matched ignoring case, gets a localized label; other modes are shown
		// as received.
		if (modesDisplay.equalsIgnoreCase("SMS")) {
			modesDisplay = StringResources.getString(context,
					R.string.account_synchrony_text_message);
		}
        ((TextView) view.findViewById(R.id.synchrony_verification_option_type)).setText(modesDisplay);
        ((TextView) view.findViewById(R.id.synchrony_verification_option_number)).setText("XXX-XXX-" + option.last4);

        // Redraws the highlight and check mark for the chosen row when the list rebuilds its rows.
        if (selectedPosition.isPresent() && selectedPosition.get().intValue() == position) {
            selectedView = Optional.of(view);
            view.findViewById(R.id.synchrony_background_view).setBackgroundColor(
                    context.getResources().getColor(R.color.yellow_highlight));
            view.findViewById(R.id.synchrony_check_image).setVisibility(View.VISIBLE);
        }
        
        return view;
    }
    
}

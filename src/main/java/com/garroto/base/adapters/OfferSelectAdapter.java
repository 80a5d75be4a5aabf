/*
 * Lists offers with their title, details, a selected marker and a thumbnail that loads
 * asynchronously. Callers set the public selectionMode and selectedPositions fields directly.
 * isEnabled reads both fields to decide which rows can be tapped, and getView reflects them, so
 * the list must be refreshed after either changes. The image loader is injected in the
 * constructor.
 */
package com.garroto.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.ui.ImageLoader;
import com.garroto.base.ui.ImageLoaderImpl;
import com.garroto.offers.model.Offer2;
import com.google.inject.Inject;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import roboguice.RoboGuice;

/**
 * Adapter used to display a list of offers that can be eligible or already selected
 */
public final class OfferSelectAdapter extends BaseAdapter {
    private final Context context;
    public final List<Offer2> offers;

    @Inject ImageLoader imageLoaderProvider;

    public int selectionMode;
    /**
     * Holds adapter positions, not offer ids, so it has to be updated whenever the offers list is
     * reordered or changed.
     */
    public Set<Integer> selectedPositions = new TreeSet<Integer>();

    public static final class SelectionMode {
        public static final int ALL = 1;
        public static final int ELIGIBLE = 2;
        public static final int SELECTED = 3;

        private static final int[] VALUES = new int[] {ALL, ELIGIBLE, SELECTED};

        public static int[] values() {
            // Returns a copy, so callers cannot change the shared array.
            return VALUES.clone();
        }

        protected SelectionMode() {
        }
    }

    public OfferSelectAdapter(Context context, List<Offer2> offers) {
        this.context = context;
        this.offers = offers;
        this.selectionMode = SelectionMode.ALL;

        // This must run before getView, which calls the injected imageLoaderProvider.
        RoboGuice.getInjector(context).injectMembers(this);
    }


    public final int getCount() {
        return this.offers.size();
    }

    public final Offer2 getOfferAt(int position) {
        return offers.get(position);
    }

    public final Object getItem(int position) {
        return getOfferAt(position);
    }

    public final long getItemId(int position) {
        return offers.get(position).hashCode();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.list_item_select_offer, parent, false);
        }

        Offer2 offer = getOfferAt(position);

        TextView title = (TextView) view.findViewById(R.id.tv_coupon_title);
        title.setText(offer.getTitle());

        TextView body = (TextView) view.findViewById(R.id.tv_coupon_text);
        body.setText(offer.getDetails());

        // Hide the tag and expiry labels
        view.findViewById(R.id.tv_coupon_tag).setVisibility(View.GONE);
        view.findViewById(R.id.tv_coupon_expiry).setVisibility(View.GONE);

        // Mirrors isEnabled on the row view, so disabled rows can show their disabled state.
        view.setEnabled(isEnabled(position));
        // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
        // stay aligned.
        view.findViewById(R.id.coupon_selected).setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);

        final ImageView thumbnail = (ImageView) view.findViewById(R.id.offer_thumbnail);
        // The grey background shows until the image has loaded, when onSuccess makes it
        // transparent; on failure it stays.
        thumbnail.setBackgroundResource(R.color.bottom_second_divider_grey);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER);

        imageLoaderProvider.loadWithCallback(context, offer.getImageUrl(), thumbnail,
                                             new ImageLoaderImpl.LoadCallback() {
                    @Override
                    public final void onError() {
                        //Do Nothing
                    }

                    @Override
                    public final void onSuccess() {
                        thumbnail.setBackgroundResource(android.R.color.transparent);
                    }
                });

        return view;
    }


    private boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    @Override
    public final boolean isEnabled(int position) {
        // For example, in ELIGIBLE mode only offers whose isCombinable is true can be tapped, and
        // in SELECTED mode only positions already in selectedPositions stay enabled.
        switch (selectionMode) {
        case OfferSelectAdapter.SelectionMode.ALL:
            return true;

        case OfferSelectAdapter.SelectionMode.ELIGIBLE:
            return offers.get(position).isCombinable();

        case OfferSelectAdapter.SelectionMode.SELECTED:
            return isSelected(position);

        default:
            // A mode outside the three constants falls back to BaseAdapter's default.
            return super.isEnabled(position);
        }
    }

}

/*
 * Fills one fuel-location row. The name and first address line are set directly, and the second
 * and third address lines show only when they have text. The logo is loaded with a placeholder
 * through the ImageLoader from the view's RoboGuice injector. Every view is set on each bind, so a
 * recycled row carries nothing over.
 */
package com.garroto.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.ui.ImageLoader;
import com.garroto.base.util.StringUtils;
import com.garroto.fuel.model.FuelLocation;

import roboguice.RoboGuice;

public final class FuelLocationViewBinder {
    public static void bindFuelLocation(final View rootView, final FuelLocation item) {
        ((TextView) rootView.findViewById(R.id.location_name)).setText(item.getName());
        ((TextView) rootView.findViewById(R.id.address_line1)).setText(item.getAddress1());

        final String addrLine2 = item.getAddress2();
        final TextView addressLine2 = (TextView) rootView.findViewById(R.id.address_line2);
        if (StringUtils.hasText((CharSequence) addrLine2)) {
            addressLine2.setText(addrLine2);
            addressLine2.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the line's space; visibility is set in both branches because a recycled
            // row may have been shown by an earlier bind.
            addressLine2.setVisibility(View.GONE);
        }

        final String city = item.getCity();
        final String state = item.getState();

        String addrLine3 = null;
        final TextView addressLine3 = (TextView) rootView.findViewById(R.id.address_line3);
        // City and state are joined when both have text, so "Austin" and "TX" give "Austin, TX".
        // With only one of them, that one is shown; with neither, addrLine3 stays null and the
        // line is hidden.
        if (StringUtils.hasText((CharSequence) state) && StringUtils.hasText((CharSequence) city)) {
            addrLine3 = String.format("%s, %s", city, state);
        } else if (!StringUtils.hasText((CharSequence) state)) {
            if (StringUtils.hasText((CharSequence) city)) {
                addrLine3 = city;
            }
        } else {
            addrLine3 = state;
        }

        if (StringUtils.hasText((CharSequence) addrLine3)) {
            addressLine3.setText(addrLine3);
            addressLine3.setVisibility(View.VISIBLE);
        } else {
            addressLine3.setVisibility(View.GONE);
        }

        final String logoUri = item.getLogoUri();
        final ImageView logo = (ImageView) rootView.findViewById(R.id.fuel_logo);
        RoboGuice.getInjector(rootView.getContext()).getInstance(ImageLoader.class)
                .loadWithPlaceholder(rootView.getContext(), logoUri, R.drawable.pay_fuel_placeholder_logo, logo);
    }
}

package com.garroto.offers;

import android.content.Context;

import com.garroto.base.adapters.CategoryFilterAdapter;
import com.google.inject.Inject;

/**
 * Category logos, from the drawables named offer_category_&lt;code&gt;; 0 when there is none.
 */
public class OfferCategoryImageProvider implements CategoryFilterAdapter.CategoryImageProvider {

    @Inject
    Context context;

    @Override
    public int getImageResource(String category) {
        // getIdentifier returns 0 when no drawable has that name. The lookup is by name and runs
        // on every call.
        return context.getResources().getIdentifier("offer_category_" + category, "drawable", context.getPackageName());
    }
}

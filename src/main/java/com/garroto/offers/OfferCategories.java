package com.garroto.offers;

import android.content.Context;

import com.garroto.e.form.Text;
import com.garroto.resources.StringResources;

/**
 * Display names of the offer categories, from the string resources named offer_category_&lt;code&gt;.
 */
public final class OfferCategories {

    private OfferCategories() {
    }

    /**
     * A code with no string resource is shown as it is.
     */
    public static String getCategoryName(Context context, String category) {
        // An id of 0 means no resource has that name. For example, "fuel" with no
        // offer_category_fuel string is shown as "fuel".
        int id = Text.getResourceId(context, "offer_category_" + category);
        return id != 0 ? StringResources.getString(context, id) : category;
    }
}

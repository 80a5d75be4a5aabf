/*
 * Renders category filter rows, each showing the category's display name, its count in parentheses
 * and an optional logo. Each row is styled bold and coloured, or normal and greyed, depending on
 * whether its key is in the selected list. Positions are resolved through a key list copied from
 * the counts map at construction, and getItem returns the category key string.
 */
package com.garroto.base.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.offers.OfferCategories;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter class for a list of categories with their counts, used as a category filter.
 */
public final class CategoryFilterAdapter extends ArrayAdapter {
    /**
     * No constructor here sets this field; while it stays null, getView hides every row's logo.
     */
    @Inject
    CategoryImageProvider categoryImageProvider;

    Map<String, Integer> counts;
    ArrayList<String> keys;
    List<String> selected;

    public CategoryFilterAdapter(Context context, Map<String, Integer> counts, List<String> selected) {
        super(context, R.id.lv_locations_category_filter);

        this.counts = counts;
        // Row order follows the map's key-set iteration order at construction. getCount reads
        // counts.size(), so adding or removing map keys afterwards puts the count and the key list
        // out of step.
        this.keys = new ArrayList<String>(counts.keySet());
        // The list is kept by reference, so changes the caller makes to it show up on the next
        // getView.
        this.selected = selected;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(this.getContext());
            view = inflater.inflate(R.layout.list_item_location_category_filter, parent, false);

        }

        String category = getKeyAt(position);
        String categoryName = OfferCategories.getCategoryName(getContext(), category);
        boolean categorySelected = selected.contains(category);
        Integer count = counts.get(category);

        TextView name = (TextView) view.findViewById(R.id.category_name);
        name.setText(categoryName);
        styleLabel(name, categorySelected);

        TextView countLabel = (TextView) view.findViewById(R.id.category_count);
        // A category with count 5 shows as (5); using %s on the Integer prints (null) for a
        // missing count instead of throwing.
        countLabel.setText(String.format("(%s)", count));
        styleLabel(countLabel, categorySelected);

        ImageView logo = (ImageView) view.findViewById(R.id.logo);

        if (categoryImageProvider != null) {
            logo.setImageResource(categoryImageProvider.getImageResource(category));

            if (categorySelected) {
                logo.clearColorFilter();
            } else {
                // SRC_ATOP tints only the image's opaque pixels, so an unselected logo keeps its
                // shape but takes the unselected colour.
                logo.setColorFilter(getContext().getResources().getColor(R.color.offer_filter_unselected), PorterDuff.Mode.SRC_ATOP);
            }

        } else {
            logo.setVisibility(View.GONE);
        }

        return view;
    }

    private void styleLabel(TextView label, boolean selected) {
        label.setTextColor(selected ? getContext().getResources().getColor(R.color.offer_filter_selected) : getContext().getResources().getColor(R.color.offer_filter_unselected));

        // Passing the current typeface keeps its family and switches only the style between bold
        // and normal.
        Typeface typeface = label.getTypeface();
        label.setTypeface(typeface, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public final int getCount() {
        return counts.size();
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public final boolean isEnabled(int position) {
        return true;
    }

    @Override
    public final Object getItem(int position) {
        return getKeyAt(position);
    }

    private String getKeyAt(int pos) {
        return keys.get(pos);
    }

    /**
     * Class that can provide the logo drawable for a category.
     */
    public interface CategoryImageProvider {
        /**
         * This method is called to get the resource id for the given category.
         *
         * @param category the category for which the logo drawable should be returned.
         * @return the resource id for this category's logo drawable.
         */
        int getImageResource(String category);
    }

}

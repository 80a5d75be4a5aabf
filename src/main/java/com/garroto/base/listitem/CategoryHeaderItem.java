/*
 * A list row that cannot be selected and shows one category name in the category_name TextView of
 * its header layout.
 */
package com.garroto.base.listitem;

import android.view.View;
import android.widget.TextView;

import com.garroto.R;

/**
 * A list header used to separate categorized items.
 */
public final class CategoryHeaderItem extends ListItem {
    private final String text;

    public CategoryHeaderItem(String group) {
        this.text = group;
    }

    @Override
    public int getViewType() {
        return 17;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_category_header;
    }

    @Override
    public boolean isSelectable() {
        // Headers only label groups, so taps on them are not treated as selections.
        return false;
    }

    @Override
    public void bindView(View layout) {
        ((TextView) layout.findViewById(R.id.category_name)).setText(text);
    }
}

package com.garroto.base.listitem;

import android.view.View;

import com.garroto.R;

/**
 * Horizontal divider bar for separating different categories on a list.
 */
public final class CategoryDividerItem extends ListItem {
    /**
     * Has no data to bind, so the row is a fixed bar; its view type 21 must not be shared by a row
     * with a different layout.
     */
    @Override
    public int getViewType() {
        return 21;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_category_divider;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void bindView(View layout) {
        // No-op
    }
}

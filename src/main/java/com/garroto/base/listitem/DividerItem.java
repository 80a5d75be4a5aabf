/*
 * A list row that cannot be selected and has no data; its layout is a plain horizontal divider.
 */
package com.garroto.base.listitem;

import android.view.View;

import com.garroto.R;

/**
 * Item representing a horizontal divider for list views.
 */
public final class DividerItem extends ListItem {
    @Override
    public int getViewType() {
        return 15;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.horizontal_divider;
    }

    /**
     * Dividers only separate rows, so they never count as selections.
     */
    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void bindView(View layout) {
        // No-op
    }
}

package com.garroto.base.listitem;

import android.view.View;

import com.garroto.R;

/**
 * A list item with a message leading to the detailed receipt. The message is
 * shown, and the item selectable, only when expandable.
 */
public final class DetailedReceiptItem extends ListItem {
    private final boolean expandable;

    public DetailedReceiptItem(boolean expandable) {
        this.expandable = expandable;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_detailed_receipt;
    }

    @Override
    public boolean isSelectable() {
        // Only an expandable row is clickable, matching the visible message.
        return expandable;
    }

    @Override
    public void bindView(View layout) {
        // The message is only ever made visible, never hidden again here.
        if (expandable) {
            layout.findViewById(R.id.tv_view_detailed_receipt).setVisibility(View.VISIBLE);
        }
    }
}

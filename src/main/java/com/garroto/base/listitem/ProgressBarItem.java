/*
 * A list row that cannot be selected and needs no binding; its layout shows a progress bar.
 */
package com.garroto.base.listitem;

import android.view.View;

import com.garroto.R;

/**
 * List row showing a progress bar.
 */
public final class ProgressBarItem extends ListItem {
    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.progress_bar_list_item;
    }

    @Override
    public boolean isSelectable() {
        // A loading row is not an entry, so it cannot be selected.
        return false;
    }

    @Override
    public void bindView(View layout) {
        // No-op
    }
}

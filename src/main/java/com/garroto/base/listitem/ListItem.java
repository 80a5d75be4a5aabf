package com.garroto.base.listitem;

import android.view.View;

/**
 * Base class that represents one of the rows in a list view, with its view
 * type, layout and selectability.
 */
public abstract class ListItem {
    /**
     * Rows with the same view type must use the same layout so recycled views fit.
     */
    public abstract int getViewType();

    public abstract int getLayoutRes();

    public abstract boolean isSelectable();

    /**
     * Set the appropriate data in the already inflated layout.
     */
    public abstract void bindView(View layout);
}

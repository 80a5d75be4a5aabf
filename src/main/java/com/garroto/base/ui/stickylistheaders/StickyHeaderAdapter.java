package com.garroto.base.ui.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose rows are grouped under headers; rows with the same header id share one header.
 */
public interface StickyHeaderAdapter {

    /**
     * convertView may be a recycled header view to reuse.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}

/*
 * Wraps an item click listener so the delegate runs first and the dialog is dismissed right after,
 * meaning the delegate still sees the dialog showing.
 */
package com.garroto.base.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public final class ItemClickDismissListener implements AdapterView.OnItemClickListener {

    final AdapterView.OnItemClickListener listener;
    final Dialog dialog;

    public ItemClickDismissListener(AdapterView.OnItemClickListener listener, Dialog dialog) {
        super();
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the delegate throws, dismiss is skipped.
        this.listener.onItemClick(parent, view, position, id);
        this.dialog.dismiss();
    }

}

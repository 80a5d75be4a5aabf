package com.garroto.base.util;

import android.app.Dialog;
import android.widget.AdapterView;

public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Wraps the listener so the dialog closes after each item click.
     */
    public static AdapterView.OnItemClickListener bind(AdapterView.OnItemClickListener listener, Dialog dialog) {
        // Each call returns a new wrapper tied to this listener and this dialog.
        return new ItemClickDismissListener(listener, dialog);
    }
}

/*
 * A final Toast subclass that only forwards its context to Toast.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.widget.Toast;

public final class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }
}

/*
 * Builds CustomToast instances, centered vertically with a short duration, around a
 * caller-supplied view. The error and success variants inflate their own layout, set its message
 * text, and pass it to createToast with the application context.
 */
package com.garroto.base.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garroto.R;
import com.garroto.base.ui.CustomToast;

public final class ToastFactory {

    public static CustomToast createToast(Context ctx, View rootView) {
        CustomToast toast = new CustomToast(ctx);
        // Zero x and y offsets keep the toast at the exact vertical center.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(rootView);
        return toast;
    }

    public static CustomToast createErrorToast(Activity activity, String text) {
        // Inflated with a null parent, because the view is handed to a toast rather than placed in
        // the activity's hierarchy; the root's XML layout params are therefore not applied.
        View rootView = activity.getLayoutInflater().inflate(R.layout.toast_error, null);
        TextView tvError = (TextView) rootView.findViewById(R.id.error_message);
        tvError.setText(text);
        return ToastFactory.createToast(activity.getApplicationContext(), rootView);
    }

    public static CustomToast createSuccessToast(Activity activity, String text) {
        View rootView = activity.getLayoutInflater().inflate(R.layout.toast_success, null);
        TextView tvError = (TextView) rootView.findViewById(R.id.success_message);
        tvError.setText(text);
        return ToastFactory.createToast(activity.getApplicationContext(), rootView);
    }
}

package com.garroto.base.event;

import android.content.Context;

import com.garroto.base.errors.SdkException;

/**
 * Carries an error and formats its message together with its status code.
 */
public final class ErrorTextFormatter {

    public SdkException error;

    public ErrorTextFormatter(SdkException error) {
        this.error = error;
    }

    /**
     * Appends the status code, e.g. "Try again (#1004)", unless the code is -1.
     */
    public final String formatText(Context context) {
        return error.formatMessage(context, true);
    }
}

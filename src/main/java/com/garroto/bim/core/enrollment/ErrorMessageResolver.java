/*
 * Turns an SdkException into user-facing text, preferring string resources mapped from the
 * exception's status code. Message lookup falls back to the exception's detail lines and then to
 * its own formatted message. Title lookup falls back to the exception's title.
 */
package com.garroto.bim.core.enrollment;

import android.content.Context;

import com.garroto.R;
import com.garroto.base.errors.SdkException;
import com.garroto.resources.StringResources;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public final class ErrorMessageResolver {

    Context context;
    //Catalog of errors mapped in this table
    Map<Integer, Integer> errorTitles = ImmutableMap.of(1033, R.string.error_sdk_1033_title);
    /**
     * Each map holds one entry; status codes not listed here go straight to the fallbacks.
     */
    Map<Integer, Integer> errorMessages = ImmutableMap.of(1033, R.string.error_sdk_1033_message);

    public ErrorMessageResolver(Context context) {
        this.context = context;
    }

    public final String getErrorMessage(SdkException exception) {
        // The one-argument form always asks for the generic message.
        return getErrorMessage(exception, true);
    }

    public final String getErrorMessage(SdkException exception, boolean fetchGenericMessage) {
        int code = exception.statusCode;
        String result = null;
        if (errorMessages.containsKey(code))
            result = StringResources.getString(context, errorMessages.get(code));
        // A mapped resource that resolves to null or empty text counts as no match.
        if ((result == null) || (result.isEmpty())) {
            if (!exception.details.isEmpty()) {
                StringBuilder buffer = new StringBuilder();
                // Every detail line gets a trailing newline, so details ["a", "b"] give "a\nb\n".
                for (String string : exception.details) {
                    buffer.append(string).append("\n");
                }
                result = buffer.toString();
            } else
                result = exception.formatMessage(context, fetchGenericMessage);
        }
        return result;
    }

    public final String getErrorTitle(SdkException exception) {
        int code = exception.statusCode;
        String result = null;
        if (errorTitles.containsKey(code))
            result = StringResources.getString(context, errorTitles.get(code));
        if ((result == null) || (result.isEmpty())) {
            result = exception.getTitle(context);
        }
        return result;
    }
}

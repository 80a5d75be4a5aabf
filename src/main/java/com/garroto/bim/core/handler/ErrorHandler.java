/*
 * Builds the ErrorResponse for the "error" action, and the title is always the general error
 * string. The action code selects a string resource. When that lookup returns the generic SDK
 * message, the server's own messages are shown instead, each tagged with the code. When there are
 * no messages, a please-try-again text is used.
 */
package com.garroto.bim.core.handler;

import android.content.Context;

import com.garroto.R;
import com.garroto.base.errors.ErrorResourceLookup;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.core.response.model.ErrorResponse;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import java.util.List;

public class ErrorHandler implements ResponseHandler {
    private final Context context;

    @Inject
    public ErrorHandler(final Context context) {
        this.context = context;
    }

    @Override
    public final boolean matches(final String action) {
        return action.equalsIgnoreCase("error");
    }

    @Override
    public final BaseResponse handle(final ServiceResponse response) {
        final int actionCode = response.bimActionCode;
        final int resourceId = ErrorResourceLookup.messageResId("", actionCode);

        final ErrorResponse errorResponse;
        // Any resource other than the generic SDK message is shown with the code appended; for
        // code 42 the description ends with " (#42)" and a newline.
        if (resourceId != R.string.error_sdk_message) {
            errorResponse = new ErrorResponse(
                    StringResources.getString(context, R.string.general_error),
                    StringResources.getString(context, resourceId) + " (#" + actionCode + ")\n");
        } else {
            final List<String> messages = response.messages;
            if (messages.size() > 0) {
                final StringBuilder builder = new StringBuilder();
                // For messages ["Bad login", "Locked"] and code 42, the description becomes "Bad
                // login (#42)\nLocked (#42)\n".
                for (final String msg : messages) {
                    builder.append(msg).append(" (#").append(actionCode).append(")\n"); // append the actual error code
                }
                errorResponse = new ErrorResponse(
                        StringResources.getString(context, R.string.general_error),
                        builder.toString());
            } else {
                errorResponse = new ErrorResponse(
                        StringResources.getString(context, R.string.general_error),
                        StringResources.getString(context, R.string.general_please_try_again));
            }
        }

        return errorResponse;
    }
}

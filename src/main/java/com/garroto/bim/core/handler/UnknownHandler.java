/*
 * Fallback handler that accepts any action; its handle always throws a HandlerException with a
 * fixed, user-readable message, so reaching it stops processing of the response.
 */
package com.garroto.bim.core.handler;

import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.BaseResponse;

public final class UnknownHandler implements ResponseHandler {
    @Override
    public final boolean matches(final String action) {
        // Accepts every action, null included, because it never reads the argument.
        return true;
    }

    @Override
    public final BaseResponse handle(final ServiceResponse response) {
        final StringBuilder builder = new StringBuilder();
        builder.append("Cannot handle bimResponse.  Action Code = ").append(response.bimActionCode);
        builder.append(", Redirect = ").append(response.redirect).append(", Fallback = ").append(response.fallback);

        throw new HandlerException("Enrollment processing error. Please try again.");
    }
}

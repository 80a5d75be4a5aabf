/*
 * Result model that stores the error title and description in the inherited Bundle under
 * ERROR_TITLE and ERROR_DESCRIPTION, where readers of getBundle find them.
 */
package com.garroto.bim.core.response.model;

import android.os.Bundle;

public final class ErrorResponse extends BaseResponse {
    private ErrorResponse() {
    }

    public ErrorResponse(final String title, final String description) {
        super();

        final Bundle bundle = getBundle();
        bundle.putString("ERROR_TITLE", title);
        bundle.putString("ERROR_DESCRIPTION", description);
    }
}

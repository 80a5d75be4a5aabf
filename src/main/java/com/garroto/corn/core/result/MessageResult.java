/*
 * ErrorBundle subtype that SubmitTask posts with a title and message on failure.
 */
package com.garroto.corn.core.result;

import com.garroto.bim.core.errors.bundles.ErrorBundle;

public final class MessageResult extends ErrorBundle {
    public MessageResult(String title, String message) {
        super(title, message);
    }
}

package com.garroto.synchrony.core.events;

import com.garroto.bim.core.errors.bundles.ErrorBundle;

/**
 * Event signaling that an update failed.
 */
public final class UpdateFailure extends ErrorBundle {

    /**
     * @param title error title
     * @param message error message
     */
    public UpdateFailure(final String title, final String message) {
        super(title, message);
    }
}

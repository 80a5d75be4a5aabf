package com.garroto.synchrony.core.events;

import com.garroto.bim.core.errors.bundles.ErrorBundle;

/**
 * Event signaling an error when searching for incomplete enrollments.
 */
public final class IncompleteEnrollmentError extends ErrorBundle {

    /**
     * @param title - error title
     * @param message - error message
     */
    public IncompleteEnrollmentError(final String title, final String message) {
        // The title and message are passed unchanged to ErrorBundle.
        super(title, message);
    }
}

/*
 * Lists the PIN validation outcomes, each paired with a message resource id.
 */
package com.garroto.base.validation.codes;

import com.garroto.R;

public enum PinCodeError {

    VALID(0),
    /**
     * Ascending and descending runs share one message resource.
     */
    CONSECUTIVE_ASCENDING(R.string.error_pin_code_ascending_descending),
    CONSECUTIVE_DESCENDING(R.string.error_pin_code_ascending_descending),
    CONSECUTIVE_RECURRING(R.string.error_pin_code_consecutive),
    NUMBER_COMBINATION_NOT_ALLOWED(R.string.error_pin_code_not_allowed),
    INVALID(5);

    public final int messageResId;

    PinCodeError(int messageResId) {
        this.messageResId = messageResId;
    }
}

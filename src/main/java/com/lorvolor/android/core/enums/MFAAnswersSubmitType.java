/*
 * MFA answer submissions target either a forgotten password or passcode.
 */
package com.lorvolor.android.core.enums;

public enum MFAAnswersSubmitType {
    @SuppressWarnings("unused")
    FORGOT_PASSWORD,

    @SuppressWarnings("unused")
    FORGOT_PASSCODE
}

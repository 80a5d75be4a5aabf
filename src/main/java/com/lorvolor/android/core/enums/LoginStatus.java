/*
 * Login outcomes: none, success, failure, or MFA answer still required.
 */
package com.lorvolor.android.core.enums;

@SuppressWarnings("unused")
public enum LoginStatus {
    NONE,
    LOGIN_SUCCESS,
    LOGIN_FAILED,
    MFA_ANSWER_REQUIRED
}

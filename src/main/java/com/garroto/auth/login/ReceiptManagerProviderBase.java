package com.garroto.auth.login;

/**
 * Result of a login, delivered by the login loaders to AuthEventHandler.
 */
public final class ReceiptManagerProviderBase {

    /**
     * MFA_QUESTION is set only by the String constructor.
     */
    public enum ResultCode {
        SUCCESS, CANCELLED, INVALID_CREDENTIALS, ACCOUNT_LOCKED, DEVICE_NOT_RECOGNIZED,
        PASSCODE_REQUIRED, PASSCODE_EXPIRED, MFA_QUESTION
    }

    public final ResultCode code;

    /**
     * The security question to answer; set only for MFA_QUESTION.
     */
    public final String question;

    public ReceiptManagerProviderBase(ResultCode code) {
        this.code = code;
        // question is null for every code except MFA_QUESTION.
        this.question = null;
    }

    /**
     * A login that answered with a question instead of true or false asks that security question.
     */
    public ReceiptManagerProviderBase(String question) {
        this.code = ResultCode.MFA_QUESTION;
        this.question = question;
    }
}

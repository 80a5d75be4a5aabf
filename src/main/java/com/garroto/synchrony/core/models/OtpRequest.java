package com.garroto.synchrony.core.models;

/**
 * Parameters for requesting a one-time password.
 *
 */
public final class OtpRequest extends BaseRequest {

    /** OTP code. */
    public String code;

    /**
     * Constructs a request for an OTP.
     * @param code current OTP value
     * @param name user-defined name for the request
     * @param label label for this process
     */
    public OtpRequest(final String code, final String name, final String label) {
        // code stays mutable, unlike name and label, so it can change after construction.
        super(name, label);
        this.code = code;
    }

}

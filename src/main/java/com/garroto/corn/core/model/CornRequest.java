/*
 * Immutable, serializable bundle of the four strings NextStepTask passes to fetchNextStep.
 */
package com.garroto.corn.core.model;

import java.io.Serializable;

public final class CornRequest implements Serializable {
    public final String accountId;
    public final String otpCode;
    public final String sessionToken;
    public final String deviceId;

    /**
     * All four parameters are strings, so callers must keep this order; fields are assigned by
     * name, not by position.
     */
    public CornRequest(String accountId, String otpCode, String sessionToken, String deviceId) {
        this.accountId = accountId;
        this.sessionToken = sessionToken;
        this.otpCode = otpCode;
        this.deviceId = deviceId;
    }
}

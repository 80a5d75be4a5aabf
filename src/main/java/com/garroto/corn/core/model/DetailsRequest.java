package com.garroto.corn.core.model;

import java.io.Serializable;

/**
 * The typed access code with the next-step id and wallet custom data of the step that sent it.
 */
public final class DetailsRequest implements Serializable {
    public final String otp;
    public final String nextStepIdentifier;
    public final String walletCustomData;

    /**
     * All three values are final. A new code for the same step needs a new request that repeats
     * that step's identifier and custom data.
     */
    public DetailsRequest(String otp, String nextStepIdentifier, String walletCustomData) {
        this.otp = otp;
        this.nextStepIdentifier = nextStepIdentifier;
        this.walletCustomData = walletCustomData;
    }
}

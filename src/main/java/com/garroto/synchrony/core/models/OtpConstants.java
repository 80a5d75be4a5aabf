/*
 * Holds the OTP operation enum inside a class that can never be instantiated, even reflectively.
 */
package com.garroto.synchrony.core.models;

/**
 * OTP enum constants   
 */
public final class OtpConstants {

    private OtpConstants() {
        throw new AssertionError();
    }

    /**
     * OTP operations
     */
    public static enum OtpOperation {
        GENERATEOTP, VERIFYOTP
    }
}

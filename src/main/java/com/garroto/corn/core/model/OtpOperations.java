/*
 * Non-instantiable holder for the two-constant OtpOperation enum.
 */
package com.garroto.corn.core.model;

public final class OtpOperations {
    private OtpOperations() {
        throw new AssertionError();
    }

    public static enum OtpOperation {
        DELOTP,
        VALOTP;
    }
}

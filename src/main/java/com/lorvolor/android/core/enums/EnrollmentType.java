package com.lorvolor.android.core.enums;

/**
 * Enrollment type.
 */
public enum EnrollmentType {

    /**
     * Link
     */
    @SuppressWarnings("unused")
    LINK,

    /**
     * Provision
     */
    @SuppressWarnings("unused")
    PROVISION
}

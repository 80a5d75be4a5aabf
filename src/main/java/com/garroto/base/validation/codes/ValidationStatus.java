package com.garroto.base.validation.codes;

/**
 * Integer status codes; not instantiable from outside the package.
 */
public final class ValidationStatus {
    protected ValidationStatus() {
    }

    /**
      * Indicates that the constraint has been validated but could not find any issue
      * with the constrained element.
      */
    public static final int VALID = 1;

    /**
     * Indicates that the constraint has determined that the constrained element is invalid.
     */
    public static final int INVALID = 2;

    /**
     * Lists every status value.
     */
    private static final int[] ALL_VALUES = {VALID, INVALID};
}

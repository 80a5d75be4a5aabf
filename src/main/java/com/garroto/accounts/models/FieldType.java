package com.garroto.accounts.models;

/**
 * The kind of input an account form field takes.
 */
public enum FieldType {
    /**
     * An AccountField starts as STRING until dataType is set.
     */
    STRING, NUMBER, BOOLEAN, DATE, EXPIRY_DATE, US_STATE
}

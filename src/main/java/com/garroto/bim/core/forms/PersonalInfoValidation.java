package com.garroto.bim.core.forms;

/**
 * Checks personal info; after validate, getResults holds the message of each failed field.
 */
public interface PersonalInfoValidation {
    boolean validate(BankPersonalInfo info);

    /**
     * Reflects the latest validate call, so read it only after validating.
     */
    ValidationResults getResults();
}

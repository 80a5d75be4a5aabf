package com.garroto.bim.core.forms;

import com.garroto.base.validation.ValidationMessage;

/**
 * The message of each personal info field that failed its check; null for a field that passed.
 */
public final class ValidationResults {
    /**
     * Public and mutable; PersonalInfoValidator sets all fourteen on each validate, so a new field
     * also needs a matching check there.
     */
    public ValidationMessage firstNameResult;
    public ValidationMessage middleNameResult;
    public ValidationMessage lastNameResult;
    public ValidationMessage birthdayResult;
    public ValidationMessage mailingAddressResult;
    public ValidationMessage apartmentNumberResult;
    public ValidationMessage cityResult;
    public ValidationMessage stateResult;
    public ValidationMessage zipcodeResult;
    public ValidationMessage homePhoneResult;
    public ValidationMessage mobilePhoneResult;
    public ValidationMessage idTypeResult;
    public ValidationMessage idStateResult;
    public ValidationMessage idNumberResult;
}

/*
 * Checks each field of a BankPersonalInfo against the matching validator from the injected
 * PersonValidatorSet and records one message per failed field in a ValidationResults. Call
 * validate first, then getResults, which returns the results of the latest validate call.
 */
package com.garroto.bim.core.forms;

import com.garroto.base.util.DateFormats;
import com.garroto.base.validation.PinValidator;
import com.garroto.base.validation.ValidationMessage;
import com.google.inject.Inject;

/**
 * Runs each personal info field through its validator of the injected set.
 */
public class PersonalInfoValidator implements PersonalInfoValidation {

    @Inject
    PersonValidatorSet validators;

    /**
     * Until the first validate call, this holds a ValidationResults whose fields are all null.
     */
    private ValidationResults results = new ValidationResults();

    @Override
    public final boolean validate(BankPersonalInfo info) {
        // A new object on each call means a field that now passes does not keep an earlier
        // message, and results returned by earlier calls are not changed.
        results = new ValidationResults();
        // A null birthday is checked as "", so the birthday validator always gets a string in
        // slash date format or an empty one.
        String birthday = info.birthday == null ? "" : DateFormats.slashDateFormat.format(info.birthday);
        results.firstNameResult = check(validators.getFirstNameValidator(), info.firstName);
        results.middleNameResult = check(validators.getMiddleNameValidator(), info.middleName);
        results.lastNameResult = check(validators.getLastNameValidator(), info.lastName);
        results.birthdayResult = check(validators.getBirthdayValidator(), birthday);
        results.mailingAddressResult = check(validators.getMailingAddressValidator(), info.mailingAddress);
        results.apartmentNumberResult = check(validators.getApartmentNumberValidator(), info.apartmentNumber);
        results.cityResult = check(validators.getCityValidator(), info.city);
        results.stateResult = check(validators.getStateValidator(), info.state);
        results.zipcodeResult = check(validators.getZipValidator(), info.zipcode);
        // The home phone goes to the optional phone validator, while the mobile phone below goes
        // to the plain phone validator.
        results.homePhoneResult = check(validators.getOptionalPhoneValidator(), info.homePhoneNumber);
        results.mobilePhoneResult = check(validators.getPhoneValidator(), info.mobilePhoneNumber);
        results.idTypeResult = check(validators.getIdTypeValidator(), info.idType);
        results.idStateResult = check(validators.getIdStateValidator(), info.idState);
        results.idNumberResult = check(validators.getIdNumberValidator(), info.idNumber);

        // True only when all fourteen checks stored null, meaning every field passed.
        return results.firstNameResult == null && results.middleNameResult == null
                && results.lastNameResult == null && results.birthdayResult == null
                && results.mailingAddressResult == null && results.apartmentNumberResult == null
                && results.cityResult == null && results.stateResult == null
                && results.zipcodeResult == null && results.homePhoneResult == null
                && results.mobilePhoneResult == null && results.idTypeResult == null
                && results.idStateResult == null && results.idNumberResult == null;
    }

    @Override
    public final ValidationResults getResults() {
        return results;
    }

    /**
     * Returns null for a value that passes; otherwise returns the validator's message from
     * checkPin for that value.
     */
    private static ValidationMessage check(PinValidator validator, String value) {
        return validator.isValid(value) ? null : validator.checkPin(value);
    }
}

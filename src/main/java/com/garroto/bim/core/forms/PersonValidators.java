/*
 * Supplies a PinValidator for each personal-information field, each built as a new anonymous
 * instance on every getter call, so no validator keeps or shares state. In each one, isValid
 * decides acceptance from null, emptiness, length or year checks on the raw string, while checkPin
 * ignores its argument and returns one fixed ValidationMessage naming the field's error string
 * resource. Callers therefore see the same message whichever rule failed.
 */
package com.garroto.bim.core.forms;

import com.garroto.R;
import com.garroto.base.util.DateFormats;
import com.garroto.base.validation.PinValidator;
import com.garroto.base.validation.ValidationMessage;
import com.garroto.base.validation.Validators;
import com.google.common.base.Strings;

import java.util.Calendar;
import java.util.Date;

/**
 * Validate personal information form data.
 */
public class PersonValidators implements PersonValidatorSet {
  /**
   * First name filter.
   */
  @Override
  public final PinValidator getFirstNameValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String firstName) {
        // Null and empty both fail; length is capped inclusively, so 30 characters pass and 31
        // fail.
        return !Strings.isNullOrEmpty(firstName)
            && firstName.length() <= 30;
      }

      @Override
      public final ValidationMessage checkPin(final String firstName) {
        // The message does not depend on firstName, so every rejected value gets the same text.
        return new ValidationMessage(R.string.error_invalid_first_name);
      }
    };
  }

  /**
   * Middle name filter.
   */
  @Override
  public final PinValidator getMiddleNameValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String middleName) {
        // Unlike the first and last name rules, an empty middle name passes; only null or more
        // than 30 characters fails.
        return middleName != null
            && middleName.length() <= 30;
      }

      @Override
      public final ValidationMessage checkPin(final String middleName) {
        return new ValidationMessage(R.string.error_invalid_middle_name);
      }
    };
  }

  /**
   * Last name filter.
   */
  @Override
  public final PinValidator getLastNameValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String lastName) {
        // Same rule as the first name: non-empty and at most 30 characters.
        return !Strings.isNullOrEmpty(lastName)
            && lastName.length() <= 30;
      }

      @Override
      public final ValidationMessage checkPin(final String lastName) {
        return new ValidationMessage(R.string.error_invalid_last_name);
      }
    };
  }

  /**
   * Birthday filter.
   */
  @Override
  public final PinValidator getBirthdayValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String birthday) {
        // Only the calendar years of the parsed date and of the current time are compared; month
        // and day play no part.
        Date birthDate = DateFormats.parseDate(birthday, DateFormats.slashDateFormat);
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTime(birthDate);
        int birthYear = birthCalendar.get(Calendar.YEAR);
        // Passes when the birth year is strictly earlier than the current year: a date anywhere in
        // the current year or later fails, while one from the previous year passes even if it is
        // only days ago.
        return (birthday != null && !(currentYear <= birthYear));
      }

      @Override
      public final ValidationMessage checkPin(final String birthday) {
        return new ValidationMessage(R.string.error_invalid_birthday);
      }
    };
  }

  /**
   * Mailing Address filter.
   */
  @Override
  public final PinValidator getMailingAddressValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String address) {
        // Street address must be non-empty with at most 50 characters; 50 passes, 51 fails.
        return !Strings.isNullOrEmpty(address)
            && address.length() <= 50;
      }

      @Override
      public final ValidationMessage checkPin(final String address) {
        return new ValidationMessage(R.string.error_invalid_mailing_address);
      }
    };
  }

  /**
   * Apartment Number filter.
   */
  @Override
  public final PinValidator getApartmentNumberValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String apartmentNumber) {
        // Empty is allowed, null is not, and the bound is strict, so 49 characters pass while 50
        // fail, one less than the mailing address limit.
        return apartmentNumber != null
            && apartmentNumber.length() < 50;
      }

      @Override
      public final ValidationMessage checkPin(final String apartmentNumber) {
        return new ValidationMessage(R.string.error_invalid_apartment_number);
      }
    };
  }

  /**
   * City filter.
   */
  @Override
  public final PinValidator getCityValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String city) {
        return !Strings.isNullOrEmpty(city)
            && city.length() <= 50;
      }

      @Override
      public final ValidationMessage checkPin(final String city) {
        return new ValidationMessage(R.string.error_invalid_city);
      }
    };
  }

  /**
   * State filter.
   */
  @Override
  public final PinValidator getStateValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String state) {
        // Only presence is checked; any non-empty text is accepted as a state.
        return !Strings.isNullOrEmpty(state);
      }

      @Override
      public final ValidationMessage checkPin(final String state) {
        // Shares error_invalid_state with the ID state validator below.
        return new ValidationMessage(R.string.error_invalid_state);
      }
    };
  }

  /**
   * Zip filter.
   */
  @Override
  public final PinValidator getZipValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String zip) {
        // Length must be from 5 to 11 inclusive with no character check: 1234 fails, 12345 passes,
        // and an 11-character value such as 12345-67890 still passes.
        return !Strings.isNullOrEmpty(zip)
            && zip.length() >= 5
            && zip.length() <= 11;
      }

      @Override
      public final ValidationMessage checkPin(final String zip) {
        return new ValidationMessage(R.string.error_invalid_zip);
      }
    };
  }

  /**
   * Optional phone filter, also accepts an empty value.
   */
  @Override
  public final PinValidator getOptionalPhoneValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String phone) {
        // An empty string passes without reaching isPhoneWithExtension, null fails, and any other
        // value is accepted only if isPhoneWithExtension says so.
        return (phone != null && phone.isEmpty()) || (!Strings.isNullOrEmpty(phone) && Validators.isPhoneWithExtension(phone));
      }

      @Override
      public final ValidationMessage checkPin(final String phone) {
        return new ValidationMessage(R.string.error_invalid_phone_number);
      }
    };
  }

  /**
   * Phone filter.
   */
  @Override
  public final PinValidator getPhoneValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String phone) {
        // Required variant of the optional phone rule: empty and null both fail before the format
        // check runs.
        return !Strings.isNullOrEmpty(phone) && Validators.isPhoneWithExtension(phone);
      }

      @Override
      public final ValidationMessage checkPin(final String phone) {
        // Same message as the optional phone validator.
        return new ValidationMessage(R.string.error_invalid_phone_number);
      }
    };
  }

  /**
   * Id Type filter.
   */
  @Override
  public final PinValidator getIdTypeValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String idType) {
        // Presence-only check, as for the state field.
        return !Strings.isNullOrEmpty(idType);
      }

      @Override
      public final ValidationMessage checkPin(final String idType) {
        return new ValidationMessage(R.string.error_invalid_id_type);
      }
    };
  }

  /**
   * Id State filter.
   */
  @Override
  public final PinValidator getIdStateValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String state) {
        return !Strings.isNullOrEmpty(state);
      }

      @Override
      public final ValidationMessage checkPin(final String state) {
        return new ValidationMessage(R.string.error_invalid_state);
      }
    };
  }

  /**
   * Id number filter.
   */
  @Override
  public final PinValidator getIdNumberValidator() {
    return new PinValidator() {
      @Override
      public final boolean isValid(final String idNumber) {
        // ID number length must fall in 3 to 20 inclusive: ab fails, abc passes, 21 characters
        // fail.
        return !Strings.isNullOrEmpty(idNumber)
            && idNumber.length() >= 3
            && idNumber.length() <= 20;
      }

      @Override
      public final ValidationMessage checkPin(final String idNumber) {
        return new ValidationMessage(R.string.error_invalid_id_number);
      }
    };
  }
}

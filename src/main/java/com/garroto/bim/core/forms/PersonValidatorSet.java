/*
 * Declares fourteen getters, one per personal-information field, each returning a PinValidator;
 * PersonValidators implements them.
 */
package com.garroto.bim.core.forms;

import com.garroto.base.validation.PinValidator;

public interface PersonValidatorSet {

  PinValidator getFirstNameValidator();

  PinValidator getMiddleNameValidator();

  PinValidator getLastNameValidator();

  PinValidator getBirthdayValidator();

  PinValidator getMailingAddressValidator();

  PinValidator getApartmentNumberValidator();

  PinValidator getCityValidator();

  PinValidator getStateValidator();

  PinValidator getZipValidator();

  /**
   * In PersonValidators this variant accepts an empty string, while getPhoneValidator rejects it.
   */
  PinValidator getOptionalPhoneValidator();

  PinValidator getPhoneValidator();

  PinValidator getIdTypeValidator();

  PinValidator getIdStateValidator();

  PinValidator getIdNumberValidator();
}

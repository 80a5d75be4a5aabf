/*
 * Checks a password as a yes-or-no result, and a PIN code as a ValidationMessage.
 */
package com.garroto.base.validation;

public interface PinValidator {

    boolean isValid(String password);

    ValidationMessage checkPin(String pinCode);

}

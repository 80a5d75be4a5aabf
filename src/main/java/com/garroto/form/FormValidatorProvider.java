package com.garroto.form;

import com.garroto.base.validation.PinValidator;
import com.garroto.base.validation.ValidationMessage;
import com.google.inject.Singleton;

/**
 * Provides validators for form fields
 */
@Singleton
public final class FormValidatorProvider {

    /**
     * Creates a validator that accepts any input and reports the given message
     *
     * @param message error message returned by the validator
     * @return validator that always passes
     */
    public final PinValidator createValidator(final String message) {
        // Used for unknown validator types, so such rules never block input.
        return new PinValidator() {
            public final boolean isValid(final String anyString) {
                return true;
            }

            @Override
            public ValidationMessage checkPin(String anyString) {
                return new ValidationMessage(message);
            }
        };
    }
}

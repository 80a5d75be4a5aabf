/*
 * Password field for a bank form whose only validation rule is a length check against the attached
 * FormField's maxLength; any failure reports one fixed error message.
 */
package com.garroto.bim.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.R;
import com.garroto.base.validation.PinValidator;
import com.garroto.base.validation.ValidationMessage;

import java.util.ArrayList;
import java.util.List;

public class PasswordBimValidationField extends BimValidationField {
    public PasswordBimValidationField(Context context) {
        super(context);
    }

    public PasswordBimValidationField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordBimValidationField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected List<PinValidator> getValidators() {
        // A new list is built on every call, holding this single validator.
        List<PinValidator> validators = new ArrayList<PinValidator>();
        validators.add(new PinValidator() {
            @Override
            public final boolean isValid(String pin) {
                // setField must be called first, because this check reads the field's maxLength.
                // With a maxLength of 8, an empty value fails, 8 characters pass and 9 characters
                // fail.
                return pin.length() > 0 && pin.length() <= getField().maxLength.intValue();
            }

            @Override
            public final ValidationMessage checkPin(String pin) {
                return new ValidationMessage(R.string.account_form_value_invalid, new String[0]);
            }
        });
        return validators;
    }
}

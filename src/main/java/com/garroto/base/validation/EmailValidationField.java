/*
 * Email field whose single validator accepts text only when Validators.isValidEmail does, and
 * always reports the fixed error_invalid_email message whatever the text.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.R;

import java.util.ArrayList;
import java.util.List;

public class EmailValidationField extends ValidationField {

	public EmailValidationField(Context context) {
		super(context);
	}

	public EmailValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmailValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected List<com.garroto.base.validation.PinValidator> getValidators() {
		final List<com.garroto.base.validation.PinValidator> pinValidators = new ArrayList<>();
		pinValidators.add(new PinValidator() {

			@Override
			public boolean isValid(final String text) {
				return Validators.isValidEmail(text);
			}

			@Override
			public ValidationMessage checkPin(final String text) {
				// The text is not examined here, so an empty entry and a malformed one get the
				// same message.
				return new ValidationMessage(R.string.error_invalid_email);
			}
		});
		return pinValidators;
	}

}

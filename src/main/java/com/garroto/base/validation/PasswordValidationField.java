package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.base.validation.codes.PasswordError;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows the user to enter their password, validates the text,
 * displays an error message.
 */
public class PasswordValidationField extends BasePasswordValidationField {
	/**
	 * PasswordValidator.validatePassword checks the field text together with getEmail, which reads
	 * the email_validation field found through findAncestorView, or the stored email if there is
	 * none. The field passes only on PasswordError.VALID, and checkPin shows the messageResId of
	 * the same error.
	 */
	public PasswordValidationField(Context context) {
		super(context);
	}
	
	public PasswordValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PasswordValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected List<com.garroto.base.validation.PinValidator> getValidators() {
		final List<com.garroto.base.validation.PinValidator> pinValidators = new ArrayList<>();
		pinValidators.add(new PinValidator() {
			
			@Override
			public boolean isValid(final String password) {
				return getPasswordError().equals(PasswordError.VALID);
			}
			
			@Override
			public ValidationMessage checkPin(final String password) {
				return new ValidationMessage(getPasswordError().messageResId);
			}

			// isValid and checkPin call this separately, so the email is looked up again each
			// time; the password argument is ignored in favour of getText.
			private PasswordError getPasswordError() {
				return PasswordValidator.validatePassword(getText(), getEmail());
			}
		});
		return pinValidators;
	}
}

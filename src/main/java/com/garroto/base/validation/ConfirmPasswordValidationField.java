package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.R;
import com.garroto.base.validation.codes.PasswordError;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows the user to confirm their password, which is another BasePasswordValidationField's
 * text.  The fields texts are validated for being the same, and, if they are not, an error is displayed
 * allowing the user to correct their mistake.
 */
public class ConfirmPasswordValidationField extends BasePasswordValidationField {
	public ConfirmPasswordValidationField(Context context) {
		super(context);
	}
	
	public ConfirmPasswordValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ConfirmPasswordValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected List<com.garroto.base.validation.PinValidator> getValidators() {
		final List<com.garroto.base.validation.PinValidator> pinValidators = new ArrayList<>();
		pinValidators.add(new PinValidator() {
			
			@Override
			public boolean isValid(final String password) {
				// Compares the password_validation field found above this one with this field's
				// text, and also passes the email; the text argument is ignored.
				return PasswordValidator.validateConfirmed(((ValidationField) findAncestorView(R.id.password_validation)).getText()
						, getText(), getEmail()).equals(PasswordError.VALID);
			}
			
			@Override
			public ValidationMessage checkPin(final String password) {
				// Any failure is reported as a mismatch, even if validateConfirmed returned
				// another PasswordError.
				return new ValidationMessage(PasswordError.DO_NOT_MATCH.messageResId);
			}
		});
		return pinValidators;
	}
}

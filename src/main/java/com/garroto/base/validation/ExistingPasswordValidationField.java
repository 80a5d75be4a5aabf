/*
 * Field for a password the user already has. The only rule is that StringUtils.hasText is true for
 * the entry, with no length, content or email checks, and every failure reports
 * error_invalid_password.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.R;
import com.garroto.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ExistingPasswordValidationField extends ValidationField {

	public ExistingPasswordValidationField(Context context) {
		super(context);
	}

	public ExistingPasswordValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExistingPasswordValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected List<com.garroto.base.validation.PinValidator> getValidators() {
		final List<com.garroto.base.validation.PinValidator> pinValidators = new ArrayList<>();
		pinValidators.add(new PinValidator() {
			
			@Override
			public boolean isValid(final String text) {
				return StringUtils.hasText((CharSequence) text);
			}
			
			@Override
			public ValidationMessage checkPin(final String text) {
				// Only one rule exists, so a single message covers every rejected entry.
				return new ValidationMessage(R.string.error_invalid_password);
			}
		});
		return pinValidators;
	}

}

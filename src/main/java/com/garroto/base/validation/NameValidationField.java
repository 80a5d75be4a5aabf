/*
 * Name field whose validity comes from the status code that Validators.validateNameCharacters
 * returns for the field's current text; the text argument passed to the validator is not used.
 * isValid needs exactly ValidationStatus.VALID.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.base.validation.codes.ValidationStatus;

import java.util.ArrayList;
import java.util.List;

public class NameValidationField extends ValidationField {
	
	public NameValidationField(Context context) {
		super(context);
	}
	
	public NameValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NameValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected List<com.garroto.base.validation.PinValidator> getValidators() {
		final List<com.garroto.base.validation.PinValidator> pinValidators = new ArrayList<>();
		pinValidators.add(new PinValidator() {

			@Override
			public boolean isValid(final String text) {
				return getNameValidity() == ValidationStatus.VALID;
			}

			@Override
			public ValidationMessage checkPin(final String text) {
				final ValidationMessage vm;

				// Only INVALID gets the errorResId message; any other status, VALID included, gets
				// a ValidationMessage with id 0.
				if (getNameValidity() == ValidationStatus.INVALID) {
					vm = new ValidationMessage(errorResId);
				} else {
					vm = new ValidationMessage(0);
				}

				return vm;
			}
		});
		return pinValidators;
	}

	/**
	 * Recomputed on every call, so isValid and checkPin each run the check afresh.
	 */
	private int getNameValidity() {
		return Validators.validateNameCharacters(getText());
	}
	
}

/*
 * Email field that Validators.isValidEmail checks, whose error text comes from the inherited
 * errorResId rather than a fixed resource. Every constructor runs initView, which calls
 * setIsServerValid(true) and attaches the inherited primaryFocusListener to this view.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows the user to enter their email, validates the text
 * and displays an error message.
 */
public class EmailServerValidationField extends ValidationField {

	public EmailServerValidationField(Context context) {
		super(context);
		initView();
	}
	
	public EmailServerValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EmailServerValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		setIsServerValid(true);
		setOnFocusChangeListener(primaryFocusListener);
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
				// errorResId is read when checkPin runs, so the message reflects its value at that
				// moment, not when the validator was built.
				return new ValidationMessage(errorResId);
			}
		});
		return pinValidators;
	}

}

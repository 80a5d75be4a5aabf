/*
 * Email field for login that validates with Validators.isValidEmail and trims the entry when focus
 * leaves. showError is overridden with an empty body, so calling it on this field displays
 * nothing, and onFinishInflate installs the focus listener once the view has been inflated.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garroto.R;

import java.util.ArrayList;
import java.util.List;

public class LoginEmailValidationField extends ValidationField {

	public LoginEmailValidationField(Context context) {
		super(context);
	}

	public LoginEmailValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginEmailValidationField(Context context, AttributeSet attrs, int defStyle) {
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
				return new ValidationMessage(R.string.error_invalid_email);
			}
		});
		return pinValidators;
	}

	@Override
	public void showError() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
				{
					primaryField.setText(primaryField.getText().toString().trim());

					validate();
				}
			}
		});

	}

}

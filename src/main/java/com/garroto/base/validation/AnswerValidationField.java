/*
 * Accepts any answer that is not empty. getValidators returns one validator that passes when
 * Validators.isNotEmpty holds, and whose checkPin chooses between an empty-answer message and a
 * generic format message.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garroto.R;

import java.util.ArrayList;

public class AnswerValidationField extends ValidationField {
	
	public AnswerValidationField(Context context) {
		super(context);
	}
	
	public AnswerValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnswerValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected ArrayList<com.garroto.base.validation.PinValidator> getValidators() {
		final ArrayList<com.garroto.base.validation.PinValidator> pinValidators = new ArrayList<>();
		pinValidators.add(new PinValidator() {
			
			@Override
			public boolean isValid(final String text) {
				return Validators.isNotEmpty(text);
			}
			
			@Override
			public ValidationMessage checkPin(final String text) {
				final ValidationMessage message;
				// TextUtils.isEmpty is true for null as well as for a zero-length string, so
				// either one gets the empty-answer message; any other text that reaches here gets
				// the format message.
				if (TextUtils.isEmpty(text)) {
					message = new ValidationMessage(R.string.answer_cannot_be_empty);
				} else {
					message = new ValidationMessage(R.string.invalid_format);
				}
				
				return message;
			}
		});
		return pinValidators;
	}
}

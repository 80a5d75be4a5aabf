/*
 * Card number field for account forms. It ignores the inherited AccountField length and regex
 * rules and uses only its own: empty text passes when the field is optional, text starting with
 * either of two fixed prefixes fails, and otherwise the trimmed text must be 10 or 16 characters
 * long. checkPin tests the same conditions in the same order to pick a matching message.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.R;

import java.util.ArrayList;
import java.util.List;

public class RedCardCCNumberValidationField extends AccountValidationField {

	public RedCardCCNumberValidationField(Context context) {
		super(context);
	}

	public RedCardCCNumberValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RedCardCCNumberValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected List<com.garroto.base.validation.PinValidator> getValidators() {
		final List<com.garroto.base.validation.PinValidator> pinValidators = new ArrayList<>();
		pinValidators.add(getDefaultAccountValidator());
		return pinValidators;
	}

	private PinValidator getDefaultAccountValidator() {
		return new PinValidator() {

			@Override
			public boolean isValid(final String text) {
				
				boolean isValid = true;
				// A required field with empty text does not stop here; it falls through to the
				// length test and fails with length 0.
				if(!item.required && text.isEmpty())
				{
					isValid = true;
				}
				else if(text.trim().startsWith("435237") || text.trim().startsWith("511786"))
				{
					isValid = false;
				}
				else if(!(text.trim().length() == 10 || text.trim().length() == 16))
				{
					isValid = false;
				}
				return isValid;
			}

			@Override
			public ValidationMessage checkPin(final String text) {
				ValidationMessage message = null;
				// Emptiness is tested on the untrimmed text, so "   " skips the required message
				// and gets the length message after trimming.
				if(text.isEmpty())
				{
					message = new ValidationMessage(R.string.account_form_value_required);
				}
				else if(text.trim().startsWith("435237"))
				{
					message = new ValidationMessage(R.string.error_invalid_target_red_card_number_visa);
				}
				else if(text.trim().startsWith("511786"))
				{
					message = new ValidationMessage(R.string.error_invalid_target_red_card_number_mastercard);
				}
				else if(!(text.trim().length() == 10 || text.trim().length() == 16))
				{
					message = new ValidationMessage(R.string.error_invalid_target_red_card_number_length);
				}
				else
				{
					message = new ValidationMessage(R.string.account_form_value_invalid);
				}
				return message;
			}
		};
	}
}

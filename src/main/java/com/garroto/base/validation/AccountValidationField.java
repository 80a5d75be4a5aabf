/*
 * Checks text against the rules of an AccountField. getValidators supplies one validator: its
 * isValid tests the item's length, regex and required settings, and its checkPin picks an error
 * message. setItem must be called before validation, since both methods read the item field, which
 * subclasses in this package also use.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.R;
import com.garroto.accounts.models.AccountField;

import java.util.ArrayList;
import java.util.List;

public class AccountValidationField extends ValidationField {

	/**
	 * Source of every rule the validator applies; null until setItem is called.
	 */
	AccountField item;

	public AccountValidationField(Context context) {
		super(context);
	}

	public AccountValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AccountValidationField(Context context, AttributeSet attrs, int defStyle) {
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
				// Text that is optional and empty is valid without further checks; otherwise every
				// rule below must hold. Example: with minLength 3, maxLength 5, an empty regex and
				// required false, "" passes, "ab" fails the minimum and "abcdef" fails the
				// maximum.
				if(item.required || !text.isEmpty())
				{
					isValid = text.length() >= item.minLength;
					if(item.required)
					{
						isValid &= (text.length() > 0);
					}
					if(item.regex.length() > 0)
					{
						isValid &= text.matches(item.regex);
					}
					// A maxLength of zero or less means no upper bound.
					if(item.maxLength > 0)
					{
						isValid &= text.length() <= item.maxLength;
					}
				}
				return isValid;
			}

			@Override
			public ValidationMessage checkPin(final String text) {
				ValidationMessage message = null;
				// The message is chosen from the text alone, so text that fails only the regex or
				// the maximum length gets the generic invalid message.
				if(text.isEmpty())
				{
					message = new ValidationMessage(R.string.account_form_value_required);
				}
				else if(text.length() < item.minLength)
				{
					message = new ValidationMessage(R.string.account_form_value_too_short, String.valueOf(item.minLength));
				}
				else
				{
					message = new ValidationMessage(R.string.account_form_value_invalid);
				}
				return message;
			}
		};
	}

	public AccountField getItem() {
		return item;
	}

	public AccountValidationField setItem(final AccountField item) {
		this.item = item;
		return this;
	}
}

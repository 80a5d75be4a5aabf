/*
 * Phone number field that accepts text Validators.isUsPhone approves and reformats the entry with
 * StringUtils.formatPhoneNumber on each edit. Every constructor attaches PhoneTextWatcher to
 * primaryField. The watcher records the cursor and any deleted text in beforeTextChanged and uses
 * them in onTextChanged, so for each edit the two calls must come in that order.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.garroto.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneValidationField extends ValidationField {

	public PhoneValidationField(Context context) {
		super(context);
		initView();
	}

	public PhoneValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PhoneValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		primaryField.addTextChangedListener(new PhoneTextWatcher());
	}

	@Override
	protected List<com.garroto.base.validation.PinValidator> getValidators() {
		final List<com.garroto.base.validation.PinValidator> pinValidators = new ArrayList<>();
		pinValidators.add(new PinValidator() {

			@Override
			public boolean isValid(final String text) {
				return Validators.isUsPhone(text);
			}

			@Override
			public ValidationMessage checkPin(final String text) {
				return new ValidationMessage(errorResId);
			}
		});
		return pinValidators;
	}

	final class PhoneTextWatcher implements TextWatcher {
		private String removedChunk;

		private int cursor;

		@Override
		public final void beforeTextChanged(final CharSequence chars, final int start, final int replace, final int add) {
			if (replace > 0) { // deleting
				cursor = start;
				removedChunk = chars.toString().substring(start, start + replace);
			} else { // adding
				// An insertion moves the cursor one extra place for each of offsets 3 and 7 that
				// it spans. Example: start 2 with add 2 gives cursor 4, which is above 3, so 5;
				// start 0 with add 10 gives 10, which crosses both, so 12.
				cursor = start + add;
				if(start < 3 && cursor > 7)
				{
					cursor+=2;
				}
				else if(((start <= 3 && cursor > 3) || (start <= 7 && cursor > 7)))
				{
					cursor += 1;
				}

			}
		}

		@Override
		public final void onTextChanged(final CharSequence chars, final int start, final int before, final int count) {
			String text = getText();
			// The listener is detached while it rewrites the text so that setText does not fire it
			// again, and it is reattached at the end.
			primaryField.removeTextChangedListener(this);
			if (StringUtils.hasText((CharSequence) text)) {
				if (before > 0) { // replacing
					if (removedChunk.equals("-")) { // delete
						// Deleting a lone "-" also drops the character before it. Example: in
						// "555-1", removing the dash at start 3 leaves "5551", which becomes
						// "551", and the cursor moves back to 2.
						text = text.substring(0, start - 1) + text.substring(start);
						cursor--;
					}
				} else { // adding
					if (count > 0 && start < text.length() && text.charAt(start) == '-') { // adding
						// left of
						// a
						// separator
						cursor--;
					}
				}
			}

			final String formattedText = StringUtils.formatPhoneNumber(text);
			if (!getText().equals(formattedText)) {
				setText(formattedText);
				primaryField.setSelection(Math.min(cursor, getText().length()));
			}
			primaryField.addTextChangedListener(this);
		}

		@Override
		public final void afterTextChanged(final Editable e) {
		}
	};
}

/*
 * Holds a date, set through the public date field, that is shown as text in one of two formats
 * chosen at construction. Its one validator ignores the text passed in and compares the stored
 * date with the current time.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.joda.time.DateTime;

import com.garroto.R;
import com.garroto.base.ui.fontviews.McxEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Validation field for a date, either as month and year or as month, day and
 * year.
 */
public final class DateValidationField extends AccountValidationField {

	public DateTime date = new DateTime();
	public final boolean useMonthYear;

	public DateValidationField(Context context, boolean useMonthYear) {
		super(context);
		this.useMonthYear = useMonthYear;
		LinearLayout container = ((LinearLayout) findViewById(R.id.container));
		// Removes the inherited text field from the container and inflates the date layout in its
		// place, so primaryField must be looked up again afterwards.
		container.removeView(primaryField);
		inflate(getContext(), R.layout.layout_date_field, container);
		primaryField = (McxEditText) findViewById(R.id.field);
		iconView.setVisibility(View.GONE);
	}

	public final DateTime getDate() {
		return date;
	}

	@Override
	public final String getText() {
		String toShow = useMonthYear ? "MM-yyyy" : "MM/dd/yyyy";
		return date.toString( toShow );
	}

	@Override
	public final List<PinValidator> getValidators() {
		List<PinValidator> toAdd = new ArrayList<PinValidator>();
	
		toAdd.add(new PinValidator() {
			@Override
			public final boolean isValid(String pin) {
				DateTime now = new DateTime();
				// In month-year mode the date must be after now; otherwise it must be before now.
				return useMonthYear ? date.isAfter(now) : date.isBefore(now);
			}

			@Override
			public final ValidationMessage checkPin(String pin) {
				// Returns the same format message whatever the input.
				return new ValidationMessage(R.string.invalid_format);
			}
		});
		return toAdd;
	}
}

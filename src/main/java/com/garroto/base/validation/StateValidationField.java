/*
 * Replaces the inherited text box with an autocomplete view of states and reports its text as a
 * state code. initView swaps the view into the container at construction. getText then turns the
 * typed text into a code using the StateNames maps, and the validator accepts text found as a key
 * of StateNames.codeToName.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.garroto.R;
import com.garroto.base.util.ActivityTransitions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Field for entering a state with autocompletion; the text is reported
 * as an upper-case two-letter state code.
 */
public class StateValidationField extends AccountValidationField {

	private LinearLayout container;

	public StateValidationField(Context context) {
		super(context);
		initView();
	}

	public StateValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public StateValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// The hint is read before primaryField is removed and replaced, then copied onto the new
		// view.
		CharSequence hint = getHint();
		container = (LinearLayout) findViewById(R.id.container);
		container.removeView(primaryField);
		Context context = getContext();
		LayoutInflater.from(context).inflate(R.layout.textview_state, container, true);
		AutoCompleteTextView tv = (AutoCompleteTextView) findViewById(R.id.field);
		tv.setDropDownBackgroundResource(R.drawable.state_popup_background);
		tv.setDropDownWidth(ActivityTransitions.getScreenSize(context).x);
		// After this reassignment, any later use of primaryField acts on the autocomplete view.
		primaryField = tv;
		primaryField.setHint(hint);
		StateAutoCompleteAdapter adapter = new StateAutoCompleteAdapter(getContext());
		tv.setAdapter(adapter);
		tv.setOnFocusChangeListener(focusListener);
		iconView.setVisibility(GONE);

	}

	@Override
	protected List<com.garroto.base.validation.PinValidator> getValidators() {
		final List<com.garroto.base.validation.PinValidator> pinValidators = new ArrayList<>();
		pinValidators.add(new PinValidator() {

			@Override
			public boolean isValid(final String text) {
				return StateNames.codeToName.containsKey(text);
			}

			@Override
			public ValidationMessage checkPin(final String text) {
				return new ValidationMessage(R.string.error_invalid_state);
			}
		});
		return pinValidators;
	}

	@Override
	public String getText()
	{
		String text = super.getText();
		// Drops any text from "(" on, e.g. "California (CA)" becomes "California", as a suggestion
		// may show both.
		if(text.indexOf('(') >= 0)
		{
			text = text.substring(0, text.indexOf("(")).trim();
		}
		// Two-letter text is kept only if its upper-case form is a known code. Longer or shorter
		// text is matched against state names ignoring case, and the last match in key order wins;
		// anything unmatched gives an empty string. Example: "ca" returns "CA" when "CA" is a
		// code.
		String newText = "";
		if(text.length() == 2)
		{
			if(StateNames.codeToName.containsKey(text.toUpperCase()))
			{
				newText = text;
			}
		}
		else
		{
			Iterator<String> iter = StateNames.nameToCode.keySet().iterator();
			while(iter.hasNext())
			{
				String name = iter.next();
				if(name.toUpperCase().equals(text.toUpperCase()))
				{
					newText = StateNames.nameToCode.get(name);
				}
			}
		}

		return newText.toUpperCase();
	}

}

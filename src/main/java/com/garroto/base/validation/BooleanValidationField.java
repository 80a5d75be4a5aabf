/*
 * Shows an account field as a labelled checkbox instead of a text box, and keeps "TRUE" or "FALSE"
 * as the field text, so the inherited account validator checks that string. initView builds the
 * layout at construction, but the checkbox is only looked up in setItem, so setItem must run
 * before syncText is reached.
 */
package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.models.AccountField;
import com.garroto.base.util.ActivityTransitions;

public class BooleanValidationField extends AccountValidationField {

	private CheckBox checkBox;

	public BooleanValidationField(Context context) {
		super(context);
		initView();
	}

	public BooleanValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BooleanValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView()
	{
		LinearLayout parent = (LinearLayout) findViewById(R.id.container);
		LayoutInflater.from(getContext()).inflate(R.layout.merge_checkbox_with_text, parent, true);
		primaryField.setVisibility(GONE);
		setPadding(ActivityTransitions.dpToPx(5, getContext()), 0, 0, 0);
	}

	@Override
	public AccountValidationField setItem(final AccountField item) {
		super.setItem(item);
		final TextView tvLabel = (TextView) findViewById(R.id.tv_terms_and_conditions);
		tvLabel.setText(item.label);
		checkBox = (CheckBox) findViewById(R.id.cb_terms_conditions);
		// Only the exact string "TRUE" starts the box checked; any other default, null included,
		// leaves it unchecked.
		checkBox.setChecked("TRUE".equals(item.defaultValue));
		syncText();

		checkBox.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// Keeps the field text in step with the box after each click.
				syncText();

			}

		});
		return this;
	}

	private void syncText() // mirrors the checkbox state into the field text
	{
		if(checkBox.isChecked())
		{
			setText("TRUE");
		}
		else
		{
			setText("FALSE");
		}
	}

}

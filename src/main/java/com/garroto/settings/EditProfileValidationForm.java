/*
 * Form that keeps references to its first name, last name and phone fields as they are added,
 * picking them out by view id. setProfile writes a CustomerInfo into those fields and keeps the
 * object. getProfile copies the current field texts back into that same object and returns it, so
 * every caller shares one mutable instance.
 */
package com.garroto.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.R;
import com.garroto.base.customer.CustomerInfo;
import com.garroto.base.validation.ValidationField;
import com.garroto.base.validation.ValidationForm;
import com.lorvolor.android.core.domain.Customer;

public class EditProfileValidationForm extends ValidationForm {

	private ValidationField firstNameField;
	private ValidationField lastNameField;
	private ValidationField phoneField;

	/**
	 * Starts as an empty customer, so getProfile has an object to fill even if setProfile is never
	 * called.
	 */
	private CustomerInfo profile = new CustomerInfo(new Customer());

	public EditProfileValidationForm(Context context) {
		super(context);
	}

	public EditProfileValidationForm(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditProfileValidationForm(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void addField(ValidationField field) {
		super.addField(field);
		final int id = field.getId();
		// Fields with other ids are still added to the base form but are not remembered here.
		switch (id){
		case R.id.first_name_validation:
			firstNameField = field;
			break;
		case R.id.last_name_validation:
			lastNameField = field;
			break;
		case R.id.phone_validation:
			phoneField = field;
			break;
		}
	}

	/**
	 * getProfile and setProfile need all three fields to have been added first, or they
	 * dereference null.
	 */
	public CustomerInfo getProfile() {
		profile.setFirstName(firstNameField.getText());
		profile.setLastName(lastNameField.getText());
		profile.setPhone(phoneField.getText());
		return profile;
	}

	public void setProfile(CustomerInfo profile) {
		this.profile = profile;
		phoneField.setText(profile.phone);
		firstNameField.setText(profile.firstName);
		lastNameField.setText(profile.lastName);
	}
}

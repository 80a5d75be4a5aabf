package com.garroto.base.validation;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.R;

/**
 * Base class for password fields that need the user's email.
 */
public class BasePasswordValidationField extends ValidationField {
	
	/**
	 * Fallback email, used only when no email_validation view is found above this field.
	 */
	String email = "";
	
	public BasePasswordValidationField(Context context) {
		super(context);
	}
	
	public BasePasswordValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BasePasswordValidationField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Finds the email from the view hierarchy, without relying on {@link #setEmail(String)} 
	 * 
	 * @return (String) the email as set on the {@link R.id#email_validation} view defined in the view 
	 * hierarchy for the subclass of this class; <code>email</code> otherwise.
	 */
	protected String getEmail() {
		// Reading the sibling email field live keeps password checks in step with what the user is
		// typing, so setEmail is not needed on that layout.
		final ValidationField emailValidationField = (ValidationField) findAncestorView(R.id.email_validation);
		
		final String emailFromValidationField;
		
		if (emailValidationField != null) {
			emailFromValidationField = emailValidationField.getText();
		}
		else {
			emailFromValidationField = email;
		}
		
		return emailFromValidationField;
	}
	
	/**
	 * Sets the email address to validate against.
	 * @param eMail String
	 */
	public void setEmail(String eMail) {
		email = eMail;
	}
}

/*
 * Keeps typed references to the reset form's three password fields as they are added, so callers
 * can read each one's text and give the new and confirmation fields a contextual email. addField
 * first hands each field to ValidationForm and then picks the reference by view id. The getters
 * and setEmail depend on the matching fields having been added before they are called.
 */
package com.garroto.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.R;
import com.garroto.base.validation.ConfirmPasswordValidationField;
import com.garroto.base.validation.ExistingPasswordValidationField;
import com.garroto.base.validation.PasswordValidationField;
import com.garroto.base.validation.ValidationField;
import com.garroto.base.validation.ValidationForm;

/**
 * Validation form for resetting a password.
 */
public class ResetPasswordValidationForm extends ValidationForm {
  /**
   * Each reference is assigned only in addField and stays null until a field with the matching id
   * is added.
   */
  PasswordValidationField newPasswordField;
  ConfirmPasswordValidationField confirmPasswordField;
  ExistingPasswordValidationField existingPasswordField;

  public ResetPasswordValidationForm(Context context) {
    super(context);
  }

  @Override
  public void addField(ValidationField newField) {
    super.addField(newField);
    // Fields with any other id are still kept by the base form but get no typed reference here; a
    // second field with one of these ids replaces the earlier reference.
    switch (newField.getId()) {
      case R.id.password_validation:
        newPasswordField = (PasswordValidationField) newField;
        break;
      case R.id.confirm_password_validation:
        confirmPasswordField = (ConfirmPasswordValidationField) newField;
        break;
      case R.id.current_password:
        existingPasswordField = (ExistingPasswordValidationField) newField;
        break;
      default:
        break;
    }
  }

  public ResetPasswordValidationForm(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ResetPasswordValidationForm(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Returns the current password.
   */
  public String getCurrentPassword() {
    return existingPasswordField.getText();
  }

  /**
   * Returns the new password.
   */
  public String getNewPassword() {
    return newPasswordField.getText();
  }

  /**
   * Returns the confirm password.
   */
  public String getConfirmPassword() {
    return confirmPasswordField.getText();
  }

  /**
   * Sets the contextual email.
   */
  public void setEmail(String email) {
    // Only the new and confirmation fields receive the email; the existing-password field does
    // not.
    newPasswordField.setEmail(email);
    confirmPasswordField.setEmail(email);
  }
}

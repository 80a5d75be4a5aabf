/*
 * Extends the generic validation form for account input and publishes a fixed set of account field
 * names that are marked as sensitive.
 */
package com.garroto.accounts.form;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.base.validation.ValidationForm;

import java.util.HashSet;
import java.util.Set;

/**
 * A validation form for account fields.
 */
public class AccountValidationForm extends ValidationForm {

  /**
   * Filled once in the static block with four names; lookups match only these exact strings,
   * including their case.
   */
  public static final Set<String> SENSITIVE_FIELD_NAMES = new HashSet<>();

  static {
    SENSITIVE_FIELD_NAMES.add("SSN");
    SENSITIVE_FIELD_NAMES.add("LICENSE_NUMBER");
    SENSITIVE_FIELD_NAMES.add("LICENSE_STATE");
    SENSITIVE_FIELD_NAMES.add("BIRTHDATE");
  }

  public AccountValidationForm(Context context) {
    super(context);
  }

  public AccountValidationForm(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AccountValidationForm(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}

/*
 * A text validation field whose only validator accepts a value of 1 up to getField().maxLength
 * characters. Any value that fails gets the same generic invalid-value message.
 */
package com.garroto.bim.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.R;
import com.garroto.base.validation.PinValidator;
import com.garroto.base.validation.ValidationMessage;

import java.util.ArrayList;
import java.util.List;

public class TextBimValidationField extends BimValidationField {

  public TextBimValidationField(Context context) {
    super(context);
  }

  public TextBimValidationField(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextBimValidationField(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected List<PinValidator> getValidators() {
    // A new list and validator are built on every call.
    List<PinValidator> validators = new ArrayList<PinValidator>();
    validators.add(new PinValidator() {
      @Override
      public boolean isValid(String pin) {
        // With a maxLength of 10, an empty value or an 11-character value fails, and 1 to 10
        // characters pass.
        int length = pin.length();
        return length > 0 && length <= getField().maxLength;
      }

      @Override
      public ValidationMessage checkPin(String pin) {
        return new ValidationMessage(R.string.account_form_value_invalid);
      }
    });
    return validators;
  }
}

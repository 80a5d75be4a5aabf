/*
 * Turns an AccountField descriptor into an input widget. The descriptor's data type picks the
 * widget class, and its default value, maximum length, IME option, label and input type then
 * configure that widget. createField makes a FieldBuilder and builds at once, so on that path
 * redCardEnabled stays false and NUMBER fields get a plain AccountValidationField. The built field
 * and its descriptor share state, because each validation writes the field's text back into
 * descriptor.value.
 */
package com.garroto.accounts.form;

import android.content.Context;

import com.garroto.accounts.models.AccountField;
import com.garroto.accounts.models.FieldType;
import com.garroto.base.util.StringUtils;
import com.garroto.base.validation.AccountValidationField;
import com.garroto.base.validation.BooleanValidationField;
import com.garroto.base.validation.DateValidationField;
import com.garroto.base.validation.InputType;
import com.garroto.base.validation.RedCardCCNumberValidationField;
import com.garroto.base.validation.StateValidationField;
import com.garroto.base.validation.ValidationField;
import com.garroto.base.validation.ValidationListener;

public final class AccountFieldFactory {
	/**
	 * Creates a validation field for the given account field descriptor.
	 */
	public static AccountValidationField createField(Context context, AccountField descriptor) {
		// Uses a fresh builder on every call; a caller that needs redCardEnabled has to construct
		// a FieldBuilder itself and set the flag before calling build.
		FieldBuilder builder = new FieldBuilder(context, descriptor);
		return builder.build();
	}

  public static final class FieldBuilder {
    final Context context;
    final AccountField descriptor;

    /**
     * Read by build only in the NUMBER case, where true selects RedCardCCNumberValidationField
     * instead of AccountValidationField.
     */
    public boolean redCardEnabled;

    public FieldBuilder(Context context, AccountField descriptor) {
      this.context = context;
      this.descriptor = descriptor;

      redCardEnabled = false;
    }

    public AccountValidationField build() {
      AccountValidationField field = null;
      switch(descriptor.dataType) {
        case NUMBER:
        if (redCardEnabled) {
          field = new RedCardCCNumberValidationField(context);
        }
        else {
          field = new AccountValidationField(context);
        }
        break;
        case BOOLEAN:
        field = new BooleanValidationField(context);
        break;
        case US_STATE:
        field = new StateValidationField(context);
        break;
        case DATE:
        // DATE and EXPIRY_DATE share DateValidationField and are told apart only by this boolean,
        // which is false here and true for EXPIRY_DATE.
        field = new DateValidationField(context, false);
        break;
        case EXPIRY_DATE:
        field = new DateValidationField(context, true);
        break;
        case STRING:
        field = new AccountValidationField(context);
        break;
        default:
        break;
      }

      /* Listener */
      final AccountValidationField validationField = field;
      // field is reassigned in the switch, so the anonymous listener captures the final copy
      // validationField; after each validation it copies the text into descriptor.value, so
      // reading the descriptor later gives the latest validated input.
      field.addListener(new ValidationListener() {
        @Override
        public void onFieldValidated(ValidationField field) {
          descriptor.value = validationField.getText();
        }
      });

      /* Special handling */
      if (descriptor.dataType != FieldType.EXPIRY_DATE) {
        // EXPIRY_DATE fields skip this whole block and keep their widget's own enabled state,
        // text, length limit and IME option.
        field.setEnabled(descriptor.hasDefault);

        // An empty default leaves the widget's text as it is.
        if (!StringUtils.isEmpty(descriptor.defaultValue)) {
          field.setText(descriptor.defaultValue);
        }

        // State and date widgets keep their own length limits, so only NUMBER, BOOLEAN and STRING
        // fields take descriptor.maxLength.
        if (descriptor.dataType != FieldType.US_STATE &&
                descriptor.dataType != FieldType.DATE) {
          field.setMaxLength(descriptor.maxLength);
        }

        field.setImeOption(descriptor.validationState);
      }

      // Other types keep whatever input type their widget class sets.
      if (descriptor.dataType == FieldType.NUMBER){
        field.setInputType(InputType.NUMBER);
      }
      else if (descriptor.dataType == FieldType.STRING){
        field.setInputType(InputType.CAP_WORDS);
      }

      // Attaches the descriptor itself, so the field can be traced back to its AccountField.
      field.setItem(descriptor);
      field.setHint(descriptor.label);

      return field;
    }
  }
}

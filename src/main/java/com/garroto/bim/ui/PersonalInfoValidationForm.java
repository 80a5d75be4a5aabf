/*
 * Binds a personal-details form. After inflation it looks up fourteen child fields, registers them
 * under string ids, and sets up the ID-type spinner and a date-of-birth picker. It then copies
 * values between those fields and a BankPersonalInfo. onFinishInflate must run before any other
 * public method, because every field reference, the id map and the date format are assigned there.
 * Callers attach extra validators by id, read and write values through the BankPersonalInfo
 * methods, and push returned errors back with setBankPersonalInfoErrors. That method shares the
 * focusRequested flag with showError, so only the first error shown in a pass takes focus.
 */
package com.garroto.bim.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.ui.HintSpinnerAdapter;
import com.garroto.base.util.DateFormats;
import com.garroto.base.validation.PinValidator;
import com.garroto.base.validation.StateValidationField;
import com.garroto.base.validation.ValidationField;
import com.garroto.base.validation.ValidationForm;
import com.garroto.base.validation.ValidationMessage;
import com.garroto.bim.core.forms.BankPersonalInfo;
import com.garroto.bim.core.forms.ValidationResults;
import com.garroto.resources.StringResources;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInfoValidationForm extends ValidationForm {

  protected ValidationField firstName;
  protected ValidationField middleName;
  protected ValidationField lastName;
  protected ValidationField dateOfBirth;
  protected ValidationField idNumber;
  protected ValidationField mailingAddress;
  protected ValidationField aptNumber;
  protected ValidationField city;
  protected ValidationField zipCode;
  protected ValidationField homePhone;
  protected ValidationField mobilePhone;
  protected SpinnerWithNoOptionValidationField idType;
  protected StateValidationField idState;
  protected StateValidationField state;
  DatePickerDialog datePickerDialog;
  /**
   * Set once setup in onFinishInflate has completed, so a repeated call does not rebuild the map
   * or reattach listeners.
   */
  private boolean initialized = false;
  /**
   * Stays absent until setFormListener is given a non-null listener; it is only notified when the
   * Done action is pressed on the ID number field.
   */
  Optional<FormListener> formListener = Optional.absent();
  private Map<String, ValidationField> fieldsById;
  private DateFormat dateFormat;
  /**
   * Reset to false at the start of each setBankPersonalInfoErrors pass and set by the first
   * showError call in that pass.
   */
  private boolean focusRequested;

  public PersonalInfoValidationForm(Context context) {
    super(context);
  }

  public PersonalInfoValidationForm(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PersonalInfoValidationForm(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // guard against initializing more than once, and against
    // being called at editing time.
    if(!initialized && getContext() != null && !isInEditMode()) {
      // Assigned before anything else here, because formatDate and parseDate both rely on it;
      // before inflation finishes, those helpers cannot be used.
      dateFormat = DateFormats.slashDateFormat;
      firstName = (ValidationField) findViewById(R.id.firstname);
      middleName = (ValidationField) findViewById(R.id.middlename);
      lastName = (ValidationField) findViewById(R.id.lastname);
      dateOfBirth = (ValidationField) findViewById(R.id.date_of_birth);
      mailingAddress = (ValidationField) findViewById(R.id.mailing_address);
      aptNumber = (ValidationField) findViewById(R.id.apartment_number);
      city = (ValidationField) findViewById(R.id.city);
      state = (StateValidationField) findViewById(R.id.state);
      zipCode = (ValidationField) findViewById(R.id.zipcode);
      homePhone = (ValidationField) findViewById(R.id.home_phone);
      mobilePhone = (ValidationField) findViewById(R.id.mobile_phone);
      idType = (SpinnerWithNoOptionValidationField) findViewById(R.id.id_type);
      idState = (StateValidationField) findViewById(R.id.id_state);
      idNumber = (ValidationField) findViewById(R.id.id_number);

      // Pressing Done on the ID number passes the map id "FIELD_ID_ID_NUMBER" and the text view to
      // the listener. Returning false does not consume the action, so the default editor handling
      // still runs.
      idNumber.primaryField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          if (actionId == EditorInfo.IME_ACTION_DONE && formListener.isPresent()) {
            formListener.get().onFieldAction("FIELD_ID_ID_NUMBER", v);
          }
          return false;
        }
      });
      // These keys are the only ids addValidator understands. An id that is not in the map gives a
      // null field, and adding a non-null validator to it then fails with a NullPointerException.
      fieldsById = new HashMap<String, ValidationField>();
      fieldsById.put("FIELD_ID_FIRST_NAME", firstName);
      fieldsById.put("FIELD_ID_MIDDLE_NAME", middleName);
      fieldsById.put("FIELD_ID_LAST_NAME", lastName);
      fieldsById.put("FIELD_ID_DATE_OF_BIRTH", dateOfBirth);
      fieldsById.put("FIELD_ID_ID_TYPE", idType);
      fieldsById.put("FIELD_ID_ID_STATE", idState);
      fieldsById.put("FIELD_ID_ID_NUMBER", idNumber);
      fieldsById.put("FIELD_ID_MAILING_ADDRESS", mailingAddress);
      fieldsById.put("FIELD_ID_APT_NUMBER", aptNumber);
      fieldsById.put("FIELD_ID_CITY", city);
      fieldsById.put("FIELD_ID_STATE", state);
      fieldsById.put("FIELD_ID_ZIP_CODE", zipCode);
      fieldsById.put("FIELD_ID_HOME_PHONE", homePhone);
      fieldsById.put("FIELD_ID_MOBILE_PHONE", mobilePhone);
      // The adapter must be set before the hint, because the spinner field's setHint writes into
      // the adapter it stored in setAdapter.
      List<CharSequence> idTypeOptionsList = Arrays.asList(getContext().getResources().getTextArray(R.array.id_type));
      idType.setAdapter(new HintSpinnerAdapter(getContext(), idTypeOptionsList));
      idType.setHint(StringResources.getString(getContext(), R.string.bim_personal_info_id_type));
      // The date field is clickable but not focusable, so a tap opens the picker below instead of
      // the keyboard.
      dateOfBirth.primaryField.setClickable(true);
      dateOfBirth.primaryField.setFocusable(false);
      dateOfBirth.primaryField.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dateOfBirth.hideError();
          // Unparseable or empty text falls back to today's date. For an empty field the picker
          // starts 20 years back: if today is the 5th of some month, it opens on the 5th of that
          // month, 20 years earlier. A filled field opens on its own date.
          Date date = parseDate(dateOfBirth.getText());
          int yearsBack = TextUtils.isEmpty(dateOfBirth.getText()) ? 20 : 0;
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(date);
          datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
              Calendar calendar = Calendar.getInstance();
              // Only the year, month and day are replaced; the time of day stays at the moment of
              // the call. The month is zero-based, as the picker supplies it.
              calendar.set(year, monthOfYear, dayOfMonth);
              String formatted = formatDate(calendar.getTime());
              dateOfBirth.setText(formatted);
              dateOfBirth.validate();
            }
          }, calendar.get(Calendar.YEAR) - yearsBack, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
          DatePicker picker = datePickerDialog.getDatePicker();
          // Capping the picker at the current moment keeps a future date from being chosen.
          picker.setMaxDate(new Date().getTime());
          datePickerDialog.show();
        }
      });

      initialized = true;
    }
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    // When the window stops being visible, the spinner popup and the date dialog are closed before
    // the superclass is told.
    if (visibility != View.VISIBLE) {
      dismissPopups();
    }
    super.onWindowVisibilityChanged(visibility);
  }

  /**
   * Uses idType directly, so it can only be called once onFinishInflate has set the fields.
   */
  public final void dismissPopups() {
    idType.spinner.dismissPopupIfActive();
    if (datePickerDialog != null && datePickerDialog.isShowing()) {
      datePickerDialog.dismiss();
    }
  }

  /**
   * The id must be non-null, and a null validator is ignored. The validator is added to the field
   * found under the id in fieldsById.
   */
  public final void addValidator(String id, PinValidator v) {
    ValidationField field = fieldsById.get(Preconditions.checkNotNull(id));
    if (v != null) {
      field.addValidator(v);
    }
  }

  public void setFormListener(FormListener listener) {
    formListener = Optional.fromNullable(listener);
  }

  private String formatDate(Date date) {
    return dateFormat.format(date);
  }

  /**
   * Any ParseException yields the current date, so an empty or malformed birthday reads back as
   * today in getBankPersonalInfo.
   */
  private Date parseDate(String dateStr) {
    Date date;
    try {
      date = dateFormat.parse(dateStr);
    } catch (ParseException e) {
      date = new Date();
    }
    return date;
  }

  /**
   * Some values go through setters and others are assigned directly. The directly assigned ones
   * are wrapped in checkNotNull, which throws if that field's getText returns null.
   */
  public BankPersonalInfo getBankPersonalInfo() {
    BankPersonalInfo info = new BankPersonalInfo();
    info.setFirstName(firstName.getText());
    info.middleName = com.google.common.base.Preconditions.checkNotNull(middleName.getText());
    info.setLastName(lastName.getText());
    info.birthday = parseDate(dateOfBirth.getText());
    info.setIdType(idType.getText());
    info.setIdState(idState.getText());
    info.setIdNumber(idNumber.getText());
    info.mailingAddress = com.google.common.base.Preconditions.checkNotNull(mailingAddress.getText());
    info.apartmentNumber = com.google.common.base.Preconditions.checkNotNull(aptNumber.getText());
    info.city = com.google.common.base.Preconditions.checkNotNull(city.getText());
    info.state = com.google.common.base.Preconditions.checkNotNull(state.getText());
    info.zipcode = com.google.common.base.Preconditions.checkNotNull(zipCode.getText());
    info.homePhoneNumber = com.google.common.base.Preconditions.checkNotNull(homePhone.getText());
    info.setMobilePhoneNumber(mobilePhone.getText());
    return info;
  }

  /**
   * A null birthday is written to the field as empty text instead of being formatted.
   */
  public void setBankPersonalInfo(final BankPersonalInfo info) {
    Preconditions.checkNotNull(info);
    firstName.setText(info.firstName);
    middleName.setText(info.middleName);
    lastName.setText(info.lastName);
    Date date = info.birthday;
    dateOfBirth.setText(date != null ? formatDate(info.birthday) : "");
    idType.setText(info.idType);
    idState.setText(info.idState);
    idNumber.setText(info.idNumber);
    mailingAddress.setText(info.mailingAddress);
    aptNumber.setText(info.apartmentNumber);
    city.setText(info.city);
    state.setText(info.state);
    zipCode.setText(info.zipcode);
    homePhone.setText(info.homePhoneNumber);
    mobilePhone.setText(info.mobilePhoneNumber);
  }

  /**
   * Errors are shown in a fixed order: names, birthday, address fields, phones, then the three ID
   * fields. The first non-null result in that order takes focus, and null results leave their
   * fields untouched.
   */
  public void setBankPersonalInfoErrors(final ValidationResults results) {
    focusRequested = false;
    if (results.firstNameResult != null) {
      showError(firstName, results.firstNameResult);
    }
    if (results.middleNameResult != null) {
      showError(middleName, results.middleNameResult);
    }
    if (results.lastNameResult != null) {
      showError(lastName, results.lastNameResult);
    }
    if (results.birthdayResult != null) {
      showError(dateOfBirth, results.birthdayResult);
    }
    if (results.mailingAddressResult != null) {
      showError(mailingAddress, results.mailingAddressResult);
    }
    if (results.apartmentNumberResult != null) {
      showError(aptNumber, results.apartmentNumberResult);
    }
    if (results.cityResult != null) {
      showError(city, results.cityResult);
    }
    if (results.stateResult != null) {
      showError(state, results.stateResult);
    }
    if (results.zipcodeResult != null) {
      showError(zipCode, results.zipcodeResult);
    }
    if (results.homePhoneResult != null) {
      showError(homePhone, results.homePhoneResult);
    }
    if (results.mobilePhoneResult != null) {
      showError(mobilePhone, results.mobilePhoneResult);
    }
    if (results.idTypeResult != null) {
      showError(idType, results.idTypeResult);
    }
    if (results.idStateResult != null) {
      showError(idState, results.idStateResult);
    }
    if (results.idNumberResult != null) {
      showError(idNumber, results.idNumberResult);
    }
  }

  /**
   * The error is always displayed, but focus moves only for the first field shown in the current
   * pass.
   */
  private void showError(ValidationField field, ValidationMessage validationMessage) {
    field.setError(validationMessage);
    field.showError();
    if (!focusRequested) {
      if (field != dateOfBirth) {
        field.clearFocus();
        field.requestFocus();
      } else {
        // date of birth opens a picker, so move focus via the last name field instead.
        PersonalInfoValidationForm.this.lastName.requestFocus();
        PersonalInfoValidationForm.this.lastName.clearFocus();
      }
      focusRequested = true;
    }
  }

  /**
   * Receives the map id of the field whose editor action fired, together with its text view.
   */
  public static interface FormListener {
    void onFieldAction(String elemValue, TextView field);
  }
}

/*
 * A validation field whose value is the option selected in a spinner rather than typed text.
 * initViews inflates the spinner layout, hides the error when the dropdown opens and validates
 * when it closes. Values are set and read as strings, compared after removing backslashes and
 * ignoring case. Text-only settings such as input type, IME option, filter and editor listener are
 * ignored. setAdapter must come before setHint, because the hint is written into the stored
 * adapter.
 */
package com.garroto.bim.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.LayoutInflater;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.ui.HintSpinnerAdapter;
import com.garroto.base.ui.McxSpinner;
import com.garroto.base.validation.ImeAction;
import com.garroto.base.validation.InputType;
import com.garroto.base.validation.PinValidator;
import com.garroto.base.validation.ValidationField;
import com.garroto.resources.StringResources;

/**
 * A {@link ValidationField} backed by a {@link McxSpinner}.
 */
public class SpinnerWithNoOptionValidationField extends ValidationField {
  /**
   * Kept so that setHint can update the hint and refresh the list; it stays null until setAdapter
   * is called.
   */
  private HintSpinnerAdapter optionAdapter;
  McxSpinner spinner;

  public SpinnerWithNoOptionValidationField(Context context) {
    super(context);
  }

  public SpinnerWithNoOptionValidationField(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SpinnerWithNoOptionValidationField(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected final void initViews(AttributeSet attrs) {
    setOrientation(VERTICAL);

    LayoutInflater.from(getContext()).inflate(R.layout.merge_spinner_validation_field, this, true);

    errorView = (TextView) findViewById(R.id.error);
    spinner = (McxSpinner) findViewById(R.id.field);
    spinner.setSpinnerOpenEventsListener(new McxSpinner.SpinnerOpenEventsListener() {
      @Override
      public void onOpen() {
        hideError();
      }

      @Override
      public void onClose() {
        validate();
      }
    });
  }

  public void setAdapter(HintSpinnerAdapter adapter) {
    spinner.setAdapter(adapter);
    optionAdapter = adapter;
  }

  @Override
  public final void markValid() {
    hideError();
  }

  @Override
  public void setErrorUi(PinValidator pinValidtor) {
    // The message comes from running the validator's checkPin on the currently selected text, and
    // is applied to the error view.
    pinValidtor.checkPin(getText()).applyTo(errorView);
    showError();
  }

  @Override
  public void setInputType(InputType inputType) {}

  @Override
  public void setImeOption(ImeAction imeOption) {}

  @Override
  public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {}

  @Override
  public void setHint(CharSequence text) {
    optionAdapter.hint = text.toString();
    optionAdapter.notifyDataSetChanged();
  }

  @Override
  public void setHint(int resId) {
    setHint(StringResources.getString(getContext(), resId));
  }

  @Override
  public void setSecondaryHint(int resId) {
    // no-op
  }

  @Override
  public void setText(String s) {
    // Matching ignores case and backslashes, so "passport" selects an option "Passport". A null
    // value, no match or a missing adapter selects position 0.
    SpinnerAdapter adapter = spinner.getAdapter();
    if (adapter != null) {
      int count = adapter.getCount();
      for (int i = 0; i < count; i++) {
        String item = adapter.getItem(i) != null ? stripEscapes(adapter.getItem(i).toString()) : "";
        String str = s != null ? stripEscapes(s) : null;
        if (item.equalsIgnoreCase(str)) {
          spinner.setSelection(i);
          return;
        }
      }
    }
    spinner.setSelection(0);
  }

  @Override
  public String getText() {
    Object obj = spinner.getSelectedItem();
    // Returns an empty string when nothing is selected.
    String s = obj != null ? stripEscapes(obj.toString()) : "";
    return s;
  }

  @Override
  public void setFilter(InputFilter inputFilter) {}

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    spinner.setFocusable(enabled);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    // The superclass's state is discarded; only the selected option's text is saved, in a Bundle
    // under "SELECTED_OPTION_KEY".
    super.onSaveInstanceState();
    Bundle bundle = new Bundle();
    bundle.putString("SELECTED_OPTION_KEY", getText());
    return bundle;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // A Bundle is this class's own format, not state the superclass saved, so the superclass
    // receives EMPTY_STATE in its place.
    super.onRestoreInstanceState(state instanceof Bundle ? AbsSavedState.EMPTY_STATE : state);
    if ((state instanceof Bundle)) {
      Bundle bundle = (Bundle) state;
      if (bundle.containsKey("SELECTED_OPTION_KEY")) {
        setText(bundle.getString("SELECTED_OPTION_KEY"));
      } else {
        // Without a saved key, the empty value falls through to position 0 unless an option
        // matches "".
        setText("");
      }
    }
  }

  private static String stripEscapes(String s) {
    // Removes every backslash, not only escape pairs.
    return s.replace("\\", "");
  }
}

/*
 * Lets the user change their password: they enter the current, new and confirmation passwords into
 * a ResetPasswordValidationForm, and Save passes the three values to
 * UserServiceConnection.updatePassword only when validateAll succeeds. The result comes back over
 * the Otto bus to PasswordUpdateSubscriber. That subscriber is registered, and the service bound,
 * only between onStart and onStop. A success event finishes the screen with a toast, a
 * DefaultHolder event shows an error dialog, and a network error shows a banner. While typing, the
 * new-password field shows a checkmark and recoloured error text, and any field validation marks
 * the form as modified.
 */
package com.garroto.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.analytics.settings.SettingsEvent;
import com.garroto.base.customer.CustomerInfo;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.event.ErrorTextFormatter;
import com.garroto.base.services.UserServiceConnection;
import com.garroto.base.payment.DefaultHolder;
import com.garroto.base.services.events.PasswordUpdateSuccess;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.ToastFactory;
import com.garroto.base.validation.ConfirmPasswordValidationField;
import com.garroto.base.validation.PasswordValidationField;
import com.garroto.base.validation.ValidationField;
import com.garroto.base.validation.ValidationListener;
import com.garroto.resources.StringResources;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

/**
 * Activity for resetting account password.
 */
public class ResetPasswordActivity extends BaseConfirmExitActivity {

  /**
   * Provides the password update call; the outcome of updatePassword is read from the bus events
   * handled by PasswordUpdateSubscriber, so the service must be bound while the activity is
   * started.
   */
  @Inject
  UserServiceConnection userServiceConnection;

  @Inject
  Bus bus;

  @Inject
  StringResources textSetter;

  @InjectView(R.id.reset_password_form)
  ResetPasswordValidationForm validationForm;

  @InjectView(R.id.password_checkmark)
  ImageView passwordCheckmark;

  /**
   * Bus subscriber.
   */
  PasswordUpdateSubscriber updateSubscriber = new PasswordUpdateSubscriber();

  /**
   * Each failure event builds a fresh dialog and stores it here, replacing any earlier reference.
   */
  Dialog logoutDialog;

  /**
   * Set to true by the validation listener the first time any field is validated and never reset,
   * so hasUnsavedChanges keeps returning true from then on.
   */
  boolean formModified;

  @Override
  protected final int getScreenTag() {
    return R.string.screen_tag_change_password;
  }

  /**
   * Starts the reset password activity.
   */
  public static void start(final Activity activity, final CustomerInfo profile) {
    // The profile goes in under "profile_data", the same key onCreate reads to pass the customer's
    // email to the form.
    Intent i = new Intent(activity, ResetPasswordActivity.class);
    i.putExtra("profile_data", profile);
    activity.startActivity(i);
    ActivityTransitions.slideInFromRight(activity);
  }

  @Override
  protected final int addErrorView() {
    return R.string.screen_tag_change_password_warning;
  }

  @Override
  public void onBackPressed() {
    // The slide-out transition runs after the base back handling, matching finishIfAllowed below.
    super.onBackPressed();
    ActivityTransitions.slideOutToRight(this);
  }

  @Override
  protected final boolean hasUnsavedChanges() {
    return formModified;
  }

  @Override
  protected final void onRetry() {
    // do nothing

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password);

    // When the form reports gaining focus the banner is hidden, so an error from a failed save
    // disappears once the user goes back to editing.
    validationForm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          hideBanner();
        }
      }
    });

    // ADJUST_PAN pans the window to keep the focused field above the keyboard instead of resizing
    // the layout.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    ConfirmPasswordValidationField confirmPassField = (ConfirmPasswordValidationField) findViewById(
        R.id.confirm_password_validation);
    // Done on the confirmation field only closes the keyboard and consumes the action; it does not
    // save, and any other action returns false so default handling still applies.
    confirmPassField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          ActivityTransitions.hideKeyboard(ResetPasswordActivity.this);
          return true;
        }
        return false;
      }
    });
    Button btnSave = (Button) findViewById(R.id.btn_save);
    btnSave.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // If the new-password field had focus, clearing it fires that field's focus-loss listener,
        // which validates it and turns its error text red, before validateAll runs.
        hideBanner();
        validationForm.clearFocus();
        // Only a fully valid form reaches the service; the progress indicator stays up until one
        // of the subscriber handlers hides it.
        if (validationForm.validateAll()) {
          showProgress();
          userServiceConnection.updatePassword(validationForm.getCurrentPassword(),
              validationForm.getNewPassword(), validationForm.getConfirmPassword());
        } else {
          // Invalid input is reported under the same string that the banner shows, and no service
          // call is made.
          EventRegistry.reportErrorCode("Reset Password Error",
              R.string.error_invalid_information, getScreenTag(), ResetPasswordActivity.this);
          showErrorBanner(textSetter.lookupString(R.string.error_invalid_information));
        }
      }
    });

    // The email reaches the new and confirmation fields only when the launcher supplied
    // profile_data; without it setEmail is never called.
    if (getIntent().hasExtra("profile_data")) {
      CustomerInfo customerInfo = (CustomerInfo) getIntent().getSerializableExtra(
          "profile_data");
      validationForm.setEmail(customerInfo.email);
    }
    validationForm.addListener(new ValidationListener() {
      @Override
      public void onFieldValidated(ValidationField field) {
        formModified = true;
      }
    });
    // This field is assigned in the form's addField only when a view with id password_validation
    // was added, so the layout must contain one by this point.
    final PasswordValidationField passwordField = validationForm.newPasswordField;
    passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // On losing focus the field re-validates and its error text turns red; the text watcher
        // below turns it blue on every edit, so the colour is red after the user leaves the field
        // and blue while they type.
        if (!hasFocus) {
          passwordField.validate();
          passwordField.errorView.setTextColor(getResources().getColor(R.color.red_error_text));
        }
      }
    });
    passwordField.primaryField.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit re-validates the whole field: text that makes validate() return true shows the
        // checkmark, and deleting a character so it returns false hides it again with GONE, so it
        // takes no space.
        if (passwordField.validate()) {
          passwordCheckmark.setVisibility(View.VISIBLE);
        } else {
          passwordCheckmark.setVisibility(View.GONE);
        }
        passwordField.primaryField.setTextColor(
            getResources().getColor(android.R.color.primary_text_light));
        passwordField.errorView.setTextColor(getResources().getColor(R.color.mcx_blue));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Pairs with the unregister in onStop; Otto does not deliver events posted while the
    // subscriber is unregistered, so results that arrive after onStop are not handled here.
    bus.register(updateSubscriber);
    userServiceConnection.bindService(this);
  }

  @Override
  protected void onStop() {
    // Reverses onStart, unbinding and unregistering before the base onStop runs.
    userServiceConnection.unbindService(this);
    bus.unregister(updateSubscriber);
    super.onStop();
  }

  /**
   * Subscriber for password update events.
   */
  final class PasswordUpdateSubscriber {
    /**
     * Otto picks the handler by the posted event's type: a DefaultHolder is treated as a failed
     * update, a PasswordUpdateSuccess as success, and an ErrorTextFormatter as a network error
     * with its own message.
     */
    @Subscribe
    public void onUpdateFailure(DefaultHolder defaultHolder) {
      AnalyticsManager.recordAttribute(ResetPasswordActivity.this, new SettingsEvent.ErrorEvent());
      analyticsInterface.tagErrorCount(R.string.screen_tag_change_password_error);

      // Progress is hidden before the dialog is shown, and the dialog carries a fixed message
      // instead of text from the event.
      hideProgress();
      DialogBuilder builder = new DialogBuilder(ResetPasswordActivity.this);
      builder.setTitle(R.string.error_title);
      builder.messageText = "Failed to update password";
      logoutDialog = builder.build();
      logoutDialog.show();
    }

    @Subscribe
    public void onUpdatePasswordSuccess(PasswordUpdateSuccess result) {
      AnalyticsManager.recordAttribute(ResetPasswordActivity.this,
          new SettingsEvent("Changed Password", "Yes"));
      analyticsInterface.tagErrorCount(R.string.screen_tag_change_password_success);

      hideProgress();
      // finish() only schedules the activity's end, so the toast and slide-out transition after it
      // still run on this activity.
      ResetPasswordActivity.this.finish();
      ToastFactory.createSuccessToast(ResetPasswordActivity.this,
          textSetter.lookupString(R.string.password_update_success)).show();
      ActivityTransitions.slideOutToRight(ResetPasswordActivity.this);
    }

    @Subscribe
    public void onNetworkError(ErrorTextFormatter error) {
      AnalyticsManager.recordAttribute(ResetPasswordActivity.this, new SettingsEvent.ErrorEvent());
      analyticsInterface.tagErrorCount(R.string.screen_tag_change_password_error);

      hideProgress();
      // The text is formatted once and used for both the error report and the banner, so the two
      // always match.
      String errorText = error.formatText(ResetPasswordActivity.this);
      EventRegistry.reportError("Reset Password Error", errorText, getScreenTag(),
          ResetPasswordActivity.this);
      showErrorBanner(errorText);
    }

  }

  /**
   * Adds the same slide-out transition as onBackPressed after the base finishIfAllowed logic.
   */
  @Override
  protected final void finishIfAllowed() {
    super.finishIfAllowed();
    ActivityTransitions.slideOutToRight(this);
  }
}

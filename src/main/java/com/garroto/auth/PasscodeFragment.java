/*
 * Runs the passcode unlock screen on top of a base passcode fragment. A finished passcode goes to
 * submitPasscode, and the verified, rejected and error callbacks either unlock through the
 * listener or show a message banner. A "having trouble" dialog offers three paths: forgot
 * passcode, unlink device, or cancel. Forgot passcode leads to an email dialog and a
 * ForgotPasswordTask lookup, which then shows either security questions or a check-your-email
 * dialog. Bus events go to an inner handler, registered from onStart to onStop, and cover network
 * changes, errors, wrong answers and passcode-change success. onViewCreated must run first,
 * because it assigns the banner views and emailLookup that later methods use.
 */
package com.garroto.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.analytics.passcodeunlock.PasscodeUnlockEvent;
import com.garroto.auth.services.LorvolorService;
import com.garroto.base.event.ErrorEvent;
import com.garroto.base.event.ErrorTextFormatter;
import com.garroto.base.events.NetworkAvailable;
import com.garroto.base.events.NetworkDisconnected;
import com.garroto.base.events.PasscodeChangeSuccess;
import com.garroto.base.events.PasscodeQuestionAnswerFailed;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.dialogs.VerticalDialogBuilder;
import com.garroto.base.errors.SdkException;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.DialogFactory;
import com.garroto.base.validation.EmailServerValidationField;
import com.garroto.base.validation.ValidationField;
import com.garroto.registration.mfa.ForgotPasswordTask;
import com.garroto.resources.StringResources;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;

public final class PasscodeFragment extends BasePasscodeFragment {

  /**
   * The dialogs are kept in fields so onPause can dismiss whichever is open; each stays null until
   * it is first created.
   */
  public Dialog emailDialog;
  public Dialog securityQuestionsDialog;
  public Dialog forgotPasscodeSuccessDialog;
  /**
   * Set from the email dialog before the lookup starts, and sent again with the security-question
   * answers.
   */
  public String email;

  @Inject
  StringResources textSetter;
  @Inject
  public com.squareup.otto.Bus bus;

  /**
   * Replaced in onViewCreated when the hosting activity implements UnlockListener, so the activity
   * takes precedence over the injected value.
   */
  @Inject
  UnlockListener passcodeListener;

  /**
   * Created in onViewCreated; onPause calls destroyLoader on it without a null check.
   */
  ForgotPasswordTask emailLookup;

  /**
   * Both banner views are assigned in onViewCreated, so the banner methods must not run before the
   * view exists.
   */
  View errorBanner;
  TextView errorBannerText;


  /**
   * One instance is kept so that the object unregistered in onStop is the same one registered in
   * onStart.
   */
  BusEventHandler busHandler = new BusEventHandler();

  /**
   * Stores the enum name under "error"; onViewCreated converts it back with valueOf, so a null key
   * fails here at toString().
   */
  public static PasscodeFragment newInstance(PasscodeError key) {
    PasscodeFragment fragment = new PasscodeFragment();
    Bundle args = new Bundle();
    args.putString("error", key.toString());
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    inflateStub(view, R.id.having_trouble_stub);
    inflateStub(view, R.id.actionbar_stub);
    // The error stub's inflated layout is the root in which the banner container and its text are
    // found.
    View errorStub = inflateStub(view, R.id.error_stub);
    errorBanner = errorStub.findViewById(R.id.error_banner_container);
    errorBannerText = (TextView) errorBanner.findViewById(R.id.error_banner_text);

    if(getActivity() instanceof UnlockListener) {
      passcodeListener = (UnlockListener) getActivity();
    }

    view.findViewById(R.id.having_trouble).setOnClickListener(this);


    Bundle args = getArguments();
    // An error passed at creation shows its banner at once and clears the entered passcode.
    if(args != null && args.getString("error") != null) {
    showErrorKey(PasscodeFragment.PasscodeError.valueOf(args.getString("error")));
    }

    emailLookup = new ForgotPasswordTask(getActivity(), new ForgotPasswordTask.ForgotPasswordListener() {
      @Override
      public void onQuestions(List<String> questions) {
        // A non-empty list opens the security-question dialog; a null or empty list shows the same
        // check-your-email dialog as a PasscodeChangeSuccess event.
        if(questions != null && !questions.isEmpty()) {
          PasscodeFragment.this.hideProgress();

          View.OnClickListener onSubmit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Save the answers and send them to the server
              HashMap<String, String> answers = new HashMap<>();
              LinearLayout container
                  = (LinearLayout) securityQuestionsDialog.findViewById(R.id.questions_container);
              // The loop does not stop at the first invalid answer, so validate runs on every
              // field. Answers are keyed by question text, so two identical question texts would
              // keep only the last answer.
              boolean allQuestionsValid = true;
              for(int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                TextView questionText = (TextView) child.findViewById(R.id.question);
                ValidationField answerText = (ValidationField) child.findViewById(R.id.answer);
                answers.put(questionText.getText().toString(), answerText.getText());
                if(!answerText.validate()) {
                  allQuestionsValid = false;
                }
              }
              if(allQuestionsValid) {
                securityQuestionsDialog.dismiss();
                showProgress();
                // Progress stays visible until the bus reports PasscodeQuestionAnswerFailed or
                // PasscodeChangeSuccess, and both handlers hide it.
                userServiceConnection.submitForgotPasscodeAnswers(email, answers);
              }
            }
          };
          // No listener is supplied for the dialog's second button.
          View.OnClickListener doNothing = null;
          securityQuestionsDialog = DialogFactory.createSecurityQuestionDialog(getActivity(),
              onSubmit,
              doNothing,
              questions);

          securityQuestionsDialog.show();
        }
        else {
          PasscodeFragment.this.hideProgress();
          analytics.tagErrorCount(R.string.screen_tag_forgot_passcode_success);

          // Built only once and reused on later successes; forgotPasscodeSubmitMfaSuccess builds
          // the same dialog into the same field.
          if(forgotPasscodeSuccessDialog == null) {
            DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
            dialogBuilder.setTitle(R.string.check_your_email);
            dialogBuilder.setMessage(R.string.forgot_passcode_success_message);
            dialogBuilder.setRightButton(R.string.general_ok, null);
            forgotPasscodeSuccessDialog = dialogBuilder.build();
          }
          forgotPasscodeSuccessDialog.show();
        }
      }

      @Override
      public void onFailure(SdkException error) {
        // The message is formatted once, reported with the current screen tag, then shown through
        // showPasscodeError, which also clears the passcode and hides progress.
        String errorString = error.formatMessage(PasscodeFragment.this.getActivity(), true);
        EventRegistry.reportError("Forgot Passcode Error", errorString, PasscodeFragment.this.updateDisplay(),
            PasscodeFragment.this.getActivity());
        PasscodeFragment.this.showPasscodeError(errorString);
      }
    });
  }

  /**
   * Assumes stubId names a ViewStub inside view; an id that is absent makes findViewById return
   * null and inflate throw.
   */
  private static View inflateStub(View view, int stubId) {
    ViewStub stub = (ViewStub) view.findViewById(stubId);
    return stub.inflate();
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Paired with the unregister in onStop, so bus events reach the handler only while the
    // fragment is started.
    bus.register(busHandler);
    ActivityTransitions.apply(getActivity());
  }

  @Override
  public final void onPause() {

    // Dismisses any open dialog and hides the keyboard before the email dialog closes. It also
    // records a cancelled unlock attribute and sends the unlock event on every pause.
    if(securityQuestionsDialog != null) {
      securityQuestionsDialog.dismiss();
    }
    if(emailDialog != null) {
      hideKeyboard();
      emailDialog.dismiss();
    }
    if(forgotPasscodeSuccessDialog != null) {
      forgotPasscodeSuccessDialog.dismiss();
    }
    emailLookup.destroyLoader(getLoaderManager());

    AnalyticsManager.recordAttribute(getActivity(), new PasscodeUnlockEvent.CancelledEvent());
    AnalyticsManager.sendEvent(getActivity(), AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
    super.onPause();
  }

  @Override
  public final void onStop() {
    bus.unregister(busHandler);
    super.onStop();
  }

  @Override
  protected final int getLayoutResId() {
    return R.layout.fragment_passcode;
  }

  @Override
  protected final void onPasscodeVerified() {
    // Reached only after the base class reports a correct passcode; the listener decides what
    // unlocking means.
    passcodeListener.onUnlock();
  }

  @Override
  protected final void onPasscodeRejected() {
    // Progress shown in onPasscodeComplete is hidden here; showErrorKey then shows the
    // invalid-passcode banner and clears the entry.
    hideProgress();
    AnalyticsManager.recordAttribute(getActivity(), new PasscodeUnlockEvent.ErrorEvent());
    showErrorKey(PasscodeError.INVALID_CURRENT_PASSCODE);
  }

  @Override
  protected final void showError(SdkException e) {
    EventRegistry.reportError("Passcode Unlock Login Error", e.formatMessage(getActivity(), true),
        updateDisplay(), getActivity());
    showErrorException(e);
  }

  final int updateDisplay() {
    Activity activity = getActivity();
    // Returns the hosting activity's screen tag only when it is a live PasscodeProtectedActivity;
    // a detached or finishing activity gives -1. Every error report in this class passes this
    // value.
    if(activity != null && !activity.isFinishing() && activity instanceof PasscodeProtectedActivity) {
      return ((PasscodeProtectedActivity) activity).getScreenTag();
    }
    else {
      return -1;
    }
  }


  @Override
  protected final void onPasscodeComplete() {
    // Progress stays up until onPasscodeVerified, onPasscodeRejected or showError resolves the
    // submission.
    showProgress();
    submitPasscode();
  }


  private void showErrorKey(PasscodeError key) {
    // Show error banner with string.key
    showBannerResource(key.messageResId);

    // Clear the text field
    clearPasscode();
  }

  @Override
  public final void onClick(final View view) {
    // A new having-trouble dialog is built on each click and stored in the inherited dialog field,
    // which the button listeners dismiss.
    switch (view.getId()) {
      case R.id.having_trouble:
          AnalyticsManager.recordAttribute(getActivity(), new PasscodeUnlockEvent("Clicked Having Trouble", "Yes"));
          analytics.tagErrorCount(R.string.screen_tag_login_passcode_having_trouble);

        //inflate and display having trouble dialog
        VerticalDialogBuilder havingTroubleDialogBuilder = new VerticalDialogBuilder(getActivity());

        havingTroubleDialogBuilder.addButton(R.string.login_forgot_passcode_question, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AnalyticsManager.recordAttribute(getActivity(), new PasscodeUnlockEvent("Clicked Forgot Passcode", "Yes"));
            analytics.tagErrorCount(R.string.screen_tag_login_passcode_forgot_passcode);


            // The trouble dialog closes before the email dialog is created, so only one is on
            // screen.
            dialog.dismiss();
            emailDialog = DialogFactory.createForgotPasswordDialog(getActivity(), new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {

                        EmailServerValidationField emailField =
                            (EmailServerValidationField) emailDialog.findViewById(R.id.email_validation);
                        // Only a valid email is saved and sent to the lookup; the result comes
                        // back through the listener built in onViewCreated.
                        if(emailField.validate()) {
                          email = emailField.getText();
                          emailDialog.dismiss();
                          showProgress();
                          emailLookup.start(getLoaderManager(), email);
                        }
                      }
                    }
                );

              // Hide keyboard on dialog dismiss
              emailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                  hideKeyboard();
                }
              });

            emailDialog.show();
            // Called after show(): clearing these flags lets the dialog window take focus and
            // receive keyboard input, and ALWAYS_VISIBLE opens the keyboard with it.
            emailDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            emailDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

          }
        });

        havingTroubleDialogBuilder.addButton(R.string.login_unlink_device, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
            AnalyticsManager.recordAttribute(getActivity(), new PasscodeUnlockEvent("Clicked Unlink Device", "Yes"));
            // The logout event is started, given its source, and sent at once, before the unlink
            // request runs. Its errors return as ErrorEvent to logoutError.
            AnalyticsManager.startEvent(getActivity(), AnalyticsEventType.LOGOUT_EVENT);
            AnalyticsManager.recordAttribute(getActivity(), new com.garroto.analytics.logout.LogoutEvent("Source", "PasscodeUnlock"));
            AnalyticsManager.sendEvent(getActivity(), AnalyticsEventType.LOGOUT_EVENT);
            PasscodeFragment.this.showProgress();
            LorvolorService.unlink(getActivity());
            analytics.tagErrorCount(R.string.screen_tag_unlink_device);
          }
        });

        havingTroubleDialogBuilder.addButton(R.string.general_cancel, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AnalyticsManager.recordAttribute(getActivity(), new PasscodeUnlockEvent("Clicked Cancel", "Yes"));
            dialog.dismiss();
          }
        });
        
        havingTroubleDialogBuilder.setTitle(R.string.login_having_trouble);
        dialog = havingTroubleDialogBuilder.build();
        dialog.show();

        break;

      default:
        // Other views go to the base class; the banner is hidden once the passcode holds at least
        // one character, for example after the first key following an error.
        super.onClick(view);
        if(passcode.length() > 0) {
          hideBanner();
        }
        break;
    }
  }

  /**
   *
   * Formats a localized message from the SDK error and shows it to the user
   *
   */
  private void showErrorException(SdkException error) {
    // Formats with the same arguments as showError's report, so the shown and reported texts
    // match.
    final String errorMessage = error.formatMessage(getActivity(), true);
    showPasscodeError(errorMessage);
  }

  /**
   *
   * This method takes a localized message string and shows the error to the user
   *
   */
  final void showPasscodeError(final String message) {
    // Records the error attribute, clears the entry and hides progress before showing the text, so
    // the user retypes from empty.
    AnalyticsManager.recordAttribute(getActivity(), new PasscodeUnlockEvent.ErrorEvent());
    clearPasscode();
    hideProgress();
    showBannerText(message);
    analytics.tagErrorCount(R.string.screen_tag_login_passcode_error);
  }

  final void hideKeyboard() {
    // Needs an attached activity, since both the input service and the window token come from
    // getActivity().
    InputMethodManager imm = (InputMethodManager) getActivity().
        getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().
        getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  @Override
  public final void showBannerResource(int resId) {
    // Resolves the resource through the injected StringResources, then reuses the text path, so
    // resource messages are reported too.
    showBannerText(textSetter.lookupString(resId));
  }

  @Override
  public final void showBannerText(String error) {
    // Every banner shown is also reported as an error, and the text is parsed as HTML, so markup
    // in a message is rendered.
    EventRegistry.reportError("Passcode Unlock Error", error, updateDisplay(), getActivity());
    errorBanner.setVisibility(View.VISIBLE);
    errorBannerText.setText(Html.fromHtml(error));
  }

  @Override
  public final void hideBanner() {
    // INVISIBLE rather than GONE keeps the banner's space in the layout, so the screen does not
    // shift when it toggles.
    errorBanner.setVisibility(View.INVISIBLE);
  }


  final class BusEventHandler {

    @Subscribe
    public void onNetworkAvailable(NetworkAvailable event) {
      // Reconnecting clears both progress and the banner, whatever message the banner was showing.
      hideProgress();
      hideBanner();
    }

    @Subscribe
    public void onNetworkDisconnected(NetworkDisconnected event) {
      // Reports the resource id, then shows the resolved string through showPasscodeError.
      EventRegistry.reportErrorCode("Forgot Passcode Error", PasscodeError.NO_NETWORK_CONNECTION.messageResId,
          updateDisplay(), getActivity());
      // Set error text
      PasscodeFragment.this.showPasscodeError(textSetter.lookupString(PasscodeError.NO_NETWORK_CONNECTION.messageResId));
    }

    @Subscribe
    public void onNetworkError(ErrorTextFormatter event) {
      showBannerText(event.formatText(getActivity()));
    }

    @Subscribe
    public void logoutError(ErrorEvent event) {
      // A 400 status sends the user to LoginActivity; any other status is shown as a banner
      // message.
      switch (event.error.statusCode) {
        case 400:
          LoginActivity.launch(getActivity());
          break;
        default:
          showErrorException(event.error);
          break;
      }
    }

    @Subscribe
    public void forgotPasscodeAnswerIncorrect(PasscodeQuestionAnswerFailed event) {
      // Reported and shown the same way as a lost connection, using the incorrect-answers message.
      EventRegistry.reportErrorCode("Forgot Passcode Error", PasscodeError.INCORRECT_ANSWERS.messageResId,
          updateDisplay(), getActivity());
      // Set error text
      PasscodeFragment.this.showPasscodeError(textSetter.lookupString(PasscodeError.INCORRECT_ANSWERS.messageResId));
    }

    @Subscribe
    public void forgotPasscodeSubmitMfaSuccess(PasscodeChangeSuccess event) {

      // Ends the progress started when the answers were submitted, shows the shared success dialog
      // and clears any banner.
      hideProgress();
      analytics.tagErrorCount(R.string.screen_tag_forgot_passcode_success);

      if(forgotPasscodeSuccessDialog == null) {
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
        dialogBuilder.setTitle(R.string.check_your_email);
        dialogBuilder.setMessage(R.string.forgot_passcode_success_message);
        dialogBuilder.setRightButton(R.string.general_ok, null);
        forgotPasscodeSuccessDialog = dialogBuilder.build();
      }
      forgotPasscodeSuccessDialog.show();
      hideBanner();
    }
  }
}

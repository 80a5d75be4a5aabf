/*
 * Runs the sign-in screen. Two validated fields and a login button pass credentials through
 * performLogin into a PasswordAuthHandler, and the listener built in onResume turns each outcome
 * into UI: a security question dialog, a verification resend dialog, an error banner or another
 * screen. A separate forgot-password path collects an email in a dialog, starts a
 * ForgotPasscodeTask and submits the answers through the bound UserServiceConnection. Other
 * results arrive as Otto bus events handled by the inner EventSubscriber, which is registered in
 * onResume and unregistered in onPause. The service is bound in onStart and unbound in onStop, and
 * both loaders are rebuilt on each resume and destroyed on each pause.
 */
package com.garroto.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.a.login.LoginEvent;
import com.garroto.auth.events.DeviceDisabledEvent;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.auth.events.UserAccountLockedEvent;
import com.garroto.auth.events.UserIsLoggedInEvent;
import com.garroto.auth.events.UserIsLoggedOutEvent;
import com.garroto.auth.login.AuthEventHandler;
import com.garroto.auth.login.PasswordAuthHandler;
import com.garroto.auth.services.LorvolorService;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.activities.IntentBuilder;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.dialogs.VerticalDialogBuilder;
import com.garroto.base.errors.SdkException;
import com.garroto.base.event.ErrorEvent;
import com.garroto.base.event.ErrorTextFormatter;
import com.garroto.base.event.ReloadEvent;
import com.garroto.base.event.SessionEvent;
import com.garroto.base.event.SettingsEvent;
import com.garroto.base.services.UserServiceConnection;
import com.garroto.base.services.events.ResendVerificationEmailSuccessEvent;
import com.garroto.base.services.events.UserRegistrationErrorEvent;
import com.garroto.base.ui.fontviews.McxButton;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.DialogFactory;
import com.garroto.base.util.SupportUtils;
import com.garroto.base.validation.EmailServerValidationField;
import com.garroto.base.validation.ExistingPasswordValidationField;
import com.garroto.base.validation.LoginEmailValidationField;
import com.garroto.base.validation.ValidationField;
import com.garroto.config.profile.ProfileManager;
import com.garroto.home.HomeScreenActivity;
import com.garroto.offers.event.OffersCacheRequestEvent;
import com.garroto.registration.RegistrationActivity;
import com.garroto.registration.mfa.ForgotPasscodeTask;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Activity which displays a login screen to the user, offering registration as well.
 */
public class LoginActivity extends PasscodeProtectedActivity implements View.OnClickListener {

    /**
     * Request code for a verification resend screen; onActivityResult shows a confirmation dialog
     * only when it returns result code 1.
     */
    private static final int REQUEST_RESEND_VERIFICATION = 1;
    /**
     * Request code for a terms screen; RESULT_OK continues through onTermsResult, and any other
     * result goes through onUnlockFailed, which logs out.
     */
    private static final int REQUEST_ACCEPT_TERMS = 884;

    /**
     * Launches the default flow of this activity.
     *
     * @param context the {@link android.content.Context}.
     */
    public static void launch(final Context context) {
        // Does nothing when called from a LoginActivity, so the screen never relaunches itself.
        if (!(context instanceof LoginActivity)) {
            createBuilder(context).start();
        }
    }

    /**
     * Launches the default flow of this activity with a pushed in intent.
     *
     * @param context the {@link android.content.Context}.
     * @param fromIntent the intent to be provided to this activity's intent
     */
    public static void launchWithIntent(final Context context, final Intent fromIntent) {
        if (!(context instanceof LoginActivity)) {
            IntentBuilder builder = createBuilder(context);
            // Copies every extra of the given intent onto the launch intent, for example
            // EXTRA_WHITELIST_EMAIL, which onCreate reads.
            builder.intent.putExtras(fromIntent);
            builder.start();
        }
    }

    /**
     * These views are bound from activity_login once setContentView runs in onCreate, so they can
     * be used only after that call.
     */
    @InjectView(R.id.email_field)
    LoginEmailValidationField emailField;
    @InjectView(R.id.password_field)
    ExistingPasswordValidationField passwordField;
    @InjectView(R.id.login_version_number)
    TextView versionText;
    @InjectView(R.id.btn_login)
    McxButton loginButton;

    @Inject
    ProfileManager profileManager;
    @Inject
    StringResources textSetter;
    /**
     * Otto bus; busSubscriber is registered on it only between onResume and onPause.
     */
    @Inject
    com.squareup.otto.Bus bus;
    /**
     * Bound in onStart and unbound in onStop; used to resend verification emails and to submit
     * forgot-password answers.
     */
    @Inject
    UserServiceConnection userServiceConnection;


    /**
     * Kept in fields so the click listeners created with them can dismiss them and onPause can
     * close them. Each is rebuilt whenever its flow starts again, except passwordResetDialog,
     * which is built once and then reused.
     */
    public Dialog securityQuestionDialog;
    public Dialog forgotPasswordDialog;
    public Dialog troubleDialog;
    public Dialog passwordResetDialog;
    public Dialog resendVerificationDialog;

    /**
     * Both are assigned afresh in every onResume with listeners that capture this activity, and
     * destroyed in onPause.
     */
    PasswordAuthHandler loginLoader;
    ForgotPasscodeTask forgotPasswordLoader;

    /**
     * Email typed into the forgot-password dialog; it is stored before the questions are fetched
     * so that answer submission in onQuestions can send it with the answers.
     */
    protected String emailAddress;

    /** Holds all the event subscribers. */
    public EventSubscriber busSubscriber = new EventSubscriber();

    /**
     * Event object with all the subscribers for this Activity.
     */
    public final class EventSubscriber {

        /**
         * Subscriber for a successfully resent verification email.
         * @param event the event
         */
        @com.squareup.otto.Subscribe
        public void onResendVerificationEmailSuccess(final ResendVerificationEmailSuccessEvent event) {
            // Confirms the resend and re-enables the login button, which onClick disabled.
            DialogFactory.createMessageDialog(LoginActivity.this,
                    textSetter.lookupString(R.string.verification_email_sent),
                    textSetter.lookupString(R.string.verification_alert_message)).show();
            loginButton.setEnabled(true);
        }

        /**
         * Subscriber for user registration errors.
         * @param event the event
         */
        @com.squareup.otto.Subscribe
        public void onUserRegistrationError(final UserRegistrationErrorEvent event) {
            String errorCode = "Registration Error";
            // Reports a fixed error code with the verification error string under this screen's
            // tag, then shows the same string as a banner.
            EventRegistry.reportErrorCode(errorCode, R.string.verification_email_error,
                getScreenTag(), LoginActivity.this);
            showBannerMessageRes(R.string.verification_email_error, null);
        }

        /**
         * Event Subscriber for ForgotPasscodeSubmitEvent.
         * @param event the event
         */
        @com.squareup.otto.Subscribe
        public void forgotPasswordMfaSubmitSuccess(final SettingsEvent event) {
            // Handles a successful forgot-password submission: it clears progress and any banner,
            // then shows the check-your-email dialog.
            hideProgress();
            hideBanner();
            analyticsInterface.tagErrorCount(R.string.screen_tag_forgot_password_success);
            // Built once per activity instance and reused by later successes, the same way the
            // empty-questions branch of onQuestions does it.
            if (passwordResetDialog == null) {
                DialogBuilder builder = new DialogBuilder(LoginActivity.this);
                builder.setTitle(R.string.check_your_email);
                builder.setMessage(R.string.forgot_password_success_message);
                builder.setRightButton(R.string.general_ok, null);
                passwordResetDialog = builder.build();
            }
            passwordResetDialog.show();
        }

        /**
         * Subscriber for forgotPasswordAnswerIncorrect events.
         * @param event The reload event.
         */
        @com.squareup.otto.Subscribe
        public void forgotPasswordAnswerIncorrect(final ReloadEvent event) {
            // Handles a wrong answer in the forgot-password flow. The spinner stops and an error
            // banner appears; the questions dialog was already dismissed when the answers were
            // submitted.
            AnalyticsManager.recordAttribute(LoginActivity.this,
                    new LoginEvent.LoginSecurityQuestionEvent());
            hideProgress();
            showErrorBanner(textSetter.lookupString(R.string.incorrect_security_answer));
        }

        /**
         * Subscriber for network errors.
         * @param formatter The error event.
         */
        @com.squareup.otto.Subscribe
        public void onNetworkError(final ErrorTextFormatter formatter) {
            // Network failures stop the spinner and re-enable the login button so the user can
            // retry; the banner text comes from the formatter.
            AnalyticsManager.recordAttribute(LoginActivity.this,
                    new LoginEvent.LoginSecurityQuestionEvent());
            hideProgress();
            loginButton.setEnabled(true);
            showErrorBanner(formatter.formatText(LoginActivity.this));
        }

        /**
         * Subscriber for onDeviceDisabled errors.
         * @param event The error event.
         */
        @com.squareup.otto.Subscribe
        public void onDeviceDisabled(final DeviceDisabledEvent event) {
            AnalyticsManager.recordAttribute(LoginActivity.this,
                    new LoginEvent.LoginSecurityQuestionEvent());
            // Opens another screen without hiding progress here; onDeviceDisabledEvent takes the
            // same event type and hides it.
            DeviceDisabledActivity.start(LoginActivity.this);
        }

        /**
         * Subscriber for User Account Locked error.
         * @param event error event.
         */
        @com.squareup.otto.Subscribe
        public void onUserAccountLocked(final UserAccountLockedEvent event) {
            AnalyticsManager.recordAttribute(LoginActivity.this,
                    new LoginEvent.LoginSecurityQuestionEvent());
            // Opens the locked-account screen; unlike the onAccountLocked callback of the login
            // handler, this path shows no banner.
            AccountLockedActivity.start(LoginActivity.this);
        }

        /**
         * Subscriber for DeviceUnlinkedEvent.
         * @param event the event.
         */
        @com.squareup.otto.Subscribe
        public void onDeviceUnlinkedEvent(final SessionEvent event) {
            // Only stops the spinner; no other screen state changes on this event.
            hideProgress();
        }

        /**
         * Subscriber for LogoutErrorEvent.
         * @param event error event.
         */
        @com.squareup.otto.Subscribe
        public void onLogoutErrorEvent(final ErrorEvent event) {
            // Retry the login.
            attemptLogin();
        }

        /**
         * Subscriber for UserIsLoggedInEvent.
         * @param event The event.
         */
        @com.squareup.otto.Subscribe
        public void onUserIsLoggedInEvent(final UserIsLoggedInEvent event) {
            // Calls LorvolorService.unlink with this activity; nothing else on the screen changes
            // here.
            LorvolorService.unlink(LoginActivity.this);
        }

        /**
         * Subscriber for DeviceDisabledEvent.
         * @param event the event.
         */
        @com.squareup.otto.Subscribe
        public void onDeviceDisabledEvent(final DeviceDisabledEvent event) {
            hideProgress();
        }

        /**
         * Subscriber for UserIsLoggedOutEvent.
         * @param event the event.
         */
        @com.squareup.otto.Subscribe
        public void onUserIsLoggedOutEvent(final UserIsLoggedOutEvent event) {
            hideProgress();
        }
    }

    /**
     * Shared by both fields. Next on the keyboard moves focus to the password field and Go runs
     * attemptLogin; returning false for any other action leaves it to the system's default
     * handling.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView view, final int actionId,
                final KeyEvent event) {
            boolean handled = true;
            switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
                attemptLogin();
                break;
            case EditorInfo.IME_ACTION_NEXT:
                passwordField.requestFocus();
                break;
            default:
                handled = false;
                break;
            }
            return handled;
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailField.setOnEditorActionListener(editorActionListener);
        passwordField.setOnEditorActionListener(editorActionListener);
        // The activity itself handles clicks for the trouble link and the login and register
        // buttons; onClick chooses the action by view id.
        findViewById(R.id.having_trouble).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);

        // Hide the register button while the keyboard is shown
        final View activityRootView = findViewById(R.id.login_root);
        // On every layout pass, compares the window's root view height with this layout's height.
        // A resize from the soft keyboard widens the gap: a root of 1920 and a layout of 1100 give
        // 820, above 100, so the register button is hidden, while equal heights give 0 and show it
        // again.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int heightDiff = activityRootView.getRootView().getHeight() -
                        activityRootView.getHeight();
                if (heightDiff > 100) { // Keyboard is visible
                    findViewById(R.id.btn_register).setVisibility(View.GONE);
                } else { // Keyboard is hidden
                    findViewById(R.id.btn_register).setVisibility(View.VISIBLE);
                }
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Prefill order: an email passed in the launch intent comes first and is also saved;
        // otherwise a saved email is used; otherwise the field stays empty.
        String email = "";

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("EXTRA_WHITELIST_EMAIL")) {
            email = intent.getStringExtra("EXTRA_WHITELIST_EMAIL");
            // Saved so that later launches without the extra still prefill the same email through
            // hasWhitelistEmail.
            DefaultAccountPrefs.setWhitelistEmail(this, intent.getExtras().getString(
                    "EXTRA_WHITELIST_EMAIL"));
        } else if (DefaultAccountPrefs.hasWhitelistEmail(this)) {
            email = DefaultAccountPrefs.getWhitelistEmail(this);
        }

        emailField.setText(email);
        // Validates the prefilled value at once instead of waiting for the user to type.
        emailField.validate();

        // The registration redirect and the thanks dialog happen only when the email came from the
        // intent, not when it came from saved preferences.
        if (intent != null && intent.hasExtra("EXTRA_WHITELIST_EMAIL")) {
            SharedPreferences prefs = getSharedPreferences(
                    "com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY", Context.MODE_PRIVATE);
            boolean userNeedsToRegister = prefs.getBoolean(
                    "KEY_NEEDS_TO_REGISTER", false);
            if (userNeedsToRegister) {
                // Deferred through postWhenReady instead of starting registration directly inside
                // onCreate.
                postWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        goToRegistration();
                        ActivityTransitions.transitionOut(LoginActivity.this);
                    }
                });
            } else if (!DefaultAccountPrefs.hasSeenWhitelistingThanks(this)) {
                // Shown only while hasSeenWhitelistingThanks is false; this method does not set
                // that flag itself.
                DialogFactory.createWhitelistDialog(this).show();
            }
        }
        versionText.setText(SupportUtils.getAppVersionNumber(this));
    }

    @Override
    protected void onStart() {
        // Progress is shown before validate is called; hiding it is left to the callbacks and bus
        // handlers that call hideProgress.
        showProgress();
        LorvolorService.validate(this);
        super.onStart();
        userServiceConnection.bindService(this);
        // Re-enables the button that onClick disables for btn_login, so coming back to the screen
        // allows another attempt.
        loginButton.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // From here until onPause, bus events reach busSubscriber; events posted outside that
        // window are not delivered to it.
        bus.register(busSubscriber);
        // The listener turns each outcome of a login attempt into screen changes: success starts
        // follow-up requests, a challenge opens a dialog, and the failure cases stop progress and
        // report errors.
        loginLoader = new PasswordAuthHandler(this, new AuthEventHandler.AuthListener() {

            @Override
            public void onAuthenticated() {
                // On success the spinner is not hidden here. The callback records analytics, asks
                // for the user terms version, and posts offers-cache and fragment events to the
                // bus.
                analyticsInterface.tagErrorCount(R.string.screen_tag_login_answer_mfa_success);

                AnalyticsManager.recordAttribute(LoginActivity.this, new LoginEvent.LoginCompletedEvent());
                LorvolorService.fetchUserTncVersion(LoginActivity.this);
                bus.post(new OffersCacheRequestEvent());
                bus.post(new FragmentHolder());
            }

            @Override
            public void onInvalidCredentials() {
                // Rejected credentials go to trackScreenView, which records and reports them,
                // shows the failed-login banner and clears the password.
                trackScreenView();
            }

            @Override
            public void onCancelled() {
                // Cancellation is handled like a wrong security answer, so it also logs out
                // through onSecurityAnswerIncorrect.
                onSecurityAnswerIncorrect();
            }

            @Override
            public void onQuestionPrompted(final String question) {
                // One challenge question was returned. The click listener keeps its text so the
                // retry sends the same question back with the typed answer.
                hideProgress();
                loginButton.setEnabled(true);

                View.OnClickListener challengeQuestionListener = new View.OnClickListener() {
                    @Override
                    public void onClick(final View buttonPressed) {
                        AnalyticsManager.recordAttribute(LoginActivity.this, new LoginEvent(
                            "Answered Security Question", "Yes"));
                        ValidationField answerField = (ValidationField)
                            securityQuestionDialog.findViewById(R.id.answer);
                        // The login is retried only when the answer validates; otherwise the
                        // dialog stays open for correction.
                        if (answerField.validate()) {
                            showProgress();
                            // This second call passes the question and answer, whereas the first
                            // call from attemptLogin passes nulls. performLogin reads the password
                            // field before dismiss, and the dialog's dismiss listener clears that
                            // field.
                            performLogin(question, answerField.getText());
                            securityQuestionDialog.dismiss();
                            loginButton.setEnabled(true);
                        }
                    }
                };

                // Wrapped in a one-item list because showSecurityQuestions takes a list.
                // trackEvents is true, so cancelling this dialog restarts the login analytics
                // event.
                List<String> questions = new ArrayList<String>();
                questions.add(question);
                showSecurityQuestions(questions, challengeQuestionListener, true);
                analyticsInterface.tagErrorCount(R.string.screen_tag_login_answer_mfa);
            }

            @Override
            public void onDeviceNotRecognized() {
                // An unrecognized device goes to the same screen the device-disabled bus event
                // opens.
                DeviceDisabledActivity.start(LoginActivity.this);
            }

            @Override
            public void onAccountLocked() {
                hideProgress();
                loginButton.setEnabled(true);
                // Shows a banner instead of the separate locked-account screen that
                // onUserAccountLocked opens, and leaves the password field as it is.
                showBannerMessageRes(R.string.account_locked_message, null);
            }

            @Override
            public void onPasscodeRequired() {
                DialogFactory.createUpdateRequiredDialog(LoginActivity.this).show();
            }

            @Override
            public void onPasscodeExpired() {
                AnalyticsManager.recordAttribute(LoginActivity.this,
                        new LoginEvent.LoginSecurityQuestionEvent());
                // Reports an error whose text comes from an SdkException built with a fixed status
                // code and formatted for this context; the exception is built but never thrown.
                EventRegistry.reportError("Login Error",
                        new SdkException.SdkExceptionBuilder().statusCode(418).build()
                                .formatMessage(LoginActivity.this, true),
                        R.string.screen_tag_login_username, LoginActivity.this);
                hideProgress();
                loginButton.setEnabled(true);
                clearPasswordField();
                // The resend button closes the dialog and asks the bound service to resend to the
                // email currently in the login field.
                View.OnClickListener resendListener = new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        resendVerificationDialog.dismiss();
                        userServiceConnection.resendVerificationEmail(emailField.getText());
                    }
                };
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        resendVerificationDialog.dismiss();
                    }
                };
                // The message is set directly on messageView and made visible before the buttons
                // are added.
                VerticalDialogBuilder builder = new VerticalDialogBuilder(LoginActivity.this)
                        .setTitle(R.string.verification_resend_email_title);
                builder.messageView.setText(StringResources.getString(
                        builder.messageView.getContext(), R.string.verification_alert_message));
                builder.messageView.setVisibility(View.VISIBLE);
                // Stored in the field so both listeners above can dismiss it; onPause does not
                // dismiss this dialog.
                resendVerificationDialog = builder
                        .addButton(R.string.verification_resend_email_button, resendListener)
                        .addButton(R.string.general_cancel, cancelListener).build();
                resendVerificationDialog.show();
            }

            @Override
            public void onFailure(final SdkException result) {
                // Any other failure is recorded and reported with its formatted message, then
                // shown as a banner by showErrorFromResult.
                showErrorFromResult(result);
            }
        });

        // The forgot-password task reports either an error or the list of security questions for
        // emailAddress.
        forgotPasswordLoader = new ForgotPasscodeTask(this, new ForgotPasscodeTask.ForgotPasscodeListener() {

            @Override
            public void onFailure(final SdkException result) {
                // The formatted message is reported here and then shown through showErrorBanner,
                // which reports it a second time.
                EventRegistry.reportError("Retrieve Security Question Error",
                        result.formatMessage(LoginActivity.this, true), getScreenTag(),
                        LoginActivity.this);
                hideProgress();
                showErrorBanner(result.formatMessage(LoginActivity.this, true));
            }

            @Override
            public void onQuestions(final List<String> questions) {
                // Null or empty questions mean there is nothing to answer, so the else branch
                // shows the same check-your-email dialog as the submit-success handler.
                if (questions != null && !questions.isEmpty()) {
                    hideProgress();
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            boolean isValid = true;
                            // Answers are keyed by the displayed question text, so two rows with
                            // the same text would keep only the last row's answer.
                            HashMap<String, String> answers = new HashMap<String, String>();
                            LinearLayout questionContainer = (LinearLayout)
                                securityQuestionDialog.findViewById(R.id.questions_container);
                            // loop through everything, add to answers HashMap
                            for (int i = 0; i < questionContainer.getChildCount(); i++) {
                                // Each child row of the container holds one question TextView and
                                // one answer field. Every row is read and validated, even after an
                                // earlier row has failed.
                                TextView questionView = (TextView)
                                    questionContainer.getChildAt(i).findViewById(R.id.question);
                                ValidationField answerView = (ValidationField)
                                    questionContainer.getChildAt(i).findViewById(R.id.answer);
                                answers.put(questionView.getText().toString(),
                                    answerView.getText());
                                if (!answerView.validate()) {
                                    isValid = false;
                                }
                            }

                            // Submits only when every answer validates, and dismisses the dialog
                            // before showing progress.
                            if (isValid) {
                                securityQuestionDialog.dismiss();
                                showProgress();
                                userServiceConnection.submitForgotPasswordAnswers(emailAddress,
                                        answers);
                            }
                        }
                    };
                    // trackEvents is false, so cancelling this dialog does not restart the login
                    // analytics event.
                    showSecurityQuestions(questions, onClickListener, false);
                } else {
                    hideProgress();
                    analyticsInterface.tagErrorCount(R.string.screen_tag_forgot_password_success);
                    if (passwordResetDialog == null) {
                        DialogBuilder builder = new DialogBuilder(LoginActivity.this);
                        builder.setTitle(R.string.check_your_email);
                        builder.setMessage(R.string.forgot_password_success_message);
                        builder.setRightButton(R.string.general_ok, null);
                        passwordResetDialog = builder.build();
                    }
                    passwordResetDialog.show();
                }
            }
        });

        // Starts the login analytics event on every resume; it is matched by sendEvent in onPause.
        AnalyticsManager.startEvent(this, AnalyticsEventType.LOGIN_EVENT);

        LorvolorService.fetchWebTncVersion(this);
    }


    @Override
    protected void onPause() {
        // Loaders are destroyed here because onResume creates new ones each time.
        loginLoader.destroyLoader(getSupportLoaderManager());
        forgotPasswordLoader.destroyLoader(getSupportLoaderManager());
        // Always clear the password field.
        clearPasswordField();
        // Null checks are needed because each dialog exists only once its flow has been used;
        // troubleDialog and resendVerificationDialog are not dismissed here.
        if (securityQuestionDialog != null) {
            securityQuestionDialog.dismiss();
        }

        if (forgotPasswordDialog != null) {
            forgotPasswordDialog.dismiss();
        }

        if (passwordResetDialog != null) {
            passwordResetDialog.dismiss();
        }

        AnalyticsManager.sendEvent(this, AnalyticsEventType.LOGIN_EVENT);

        // Unregistered before super.onPause, the reverse of registering after super.onResume.
        bus.unregister(busSubscriber);
        super.onPause();
    }

    @Override
    protected final int getScreenTag() {
        // Fixed tag used for this screen in EventRegistry reports from the bus handlers and the
        // forgot-password listener.
        return R.string.screen_tag_login_username;
    }

    @Override
    protected void onStop() {
        // Matches bindService in onStart.
        userServiceConnection.unbindService(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent intentData) {
        // The resend result is checked against the literal code 1; any other code shows nothing.
        if (requestCode == REQUEST_RESEND_VERIFICATION) {
            if (resultCode == 1) {
                DialogFactory.createMessageDialog(this,
                        textSetter.lookupString(R.string.verification_alert_title),
                        textSetter.lookupString(R.string.verification_alert_message)).show();
            }
        } else if (requestCode == REQUEST_ACCEPT_TERMS) {
            // Declining the terms goes through onUnlockFailed, which logs out and resets the form.
            if (resultCode == RESULT_OK) {
                onTermsResult(0, 0.0F);
            } else {
                onUnlockFailed();
            }
        } else {
            // Request codes not handled here go to the superclass.
            super.onActivityResult(requestCode, resultCode, intentData);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.btn_register:
            goToRegistration();
            break;
        case R.id.btn_login:
            // Disabled to block repeated taps during an attempt. onStart and the failure handlers,
            // such as trackScreenView, showErrorFromResult and the invalid-input branch of
            // attemptLogin, enable it again.
            view.setEnabled(false);
            attemptLogin();
            break;
        case R.id.having_trouble:
            // Opening the help dialog clears any typed password.
            clearPasswordField();
            analyticsInterface.tagErrorCount(R.string.screen_tag_login_username_having_trouble);
            VerticalDialogBuilder builder = new VerticalDialogBuilder(this);
            builder.setTitle(R.string.login_having_trouble);
            // Forgot-password choice: closes the help dialog, then opens an email dialog. Its
            // confirm button validates the email, stores it in emailAddress and starts
            // forgotPasswordLoader with it.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(final View buttonPressed) {
                    troubleDialog.dismiss();
                    analyticsInterface
                            .tagErrorCount(R.string.screen_tag_login_username_forgot_password);
                    AnalyticsManager.recordAttribute(LoginActivity.this,
                            new LoginEvent("Forgot Password", "Yes"));
                    forgotPasswordDialog = DialogFactory.createForgotPasswordDialog(LoginActivity.this,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(final View innerView) {
                                    // This local variable shadows the emailField view; it refers
                                    // to the email field inside the forgot-password dialog.
                                    EmailServerValidationField emailField = (EmailServerValidationField)
                                        forgotPasswordDialog.findViewById(R.id.email_validation);
                                    if (emailField.validate()) {
                                        // Set before the loader starts, because onQuestions later
                                        // submits the answers with this address.
                                        emailAddress = emailField.getText();
                                        forgotPasswordDialog.dismiss();
                                        // now, let's attempt to fetch
                                        // security questions
                                        forgotPasswordLoader.start(getSupportLoaderManager(),
                                                emailAddress);
                                        showProgress();
                                    }
                                }
                            });
                    forgotPasswordDialog.show();
                    // Applied after show, the same way as for the security question dialog.
                    configureDialogWindow(forgotPasswordDialog);
                }
            };
            builder.addButton(R.string.login_forgot_password_question, listener);
            builder.addButton(R.string.general_call_customer_service, new View.OnClickListener() {
                
                @Override
                public void onClick(final View view) {
                    troubleDialog.dismiss();
                    SupportUtils.dialCustomerService(view.getContext());
                }
            });
            builder
                    .addButton(R.string.general_cancel, new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            troubleDialog.dismiss();
                        }
                    });
            // Stored in troubleDialog so each button listener above can dismiss it; a new dialog
            // is built on every tap of having_trouble.
            troubleDialog = builder.build();
            troubleDialog.show();
            break;
        default:
            break;
        }
    }

    @Override
    protected final void onUnlocked() {
        // On unlock, the spinner stops, a FragmentHolder is posted to the bus and the home screen
        // starts.
        hideProgress();
        bus.post(new FragmentHolder());
        HomeScreenActivity.startAndToggle(this);
    }

    @Override
    protected final void onUnlockFailed() {
        // Logs out through the service and resets the form so the user can try again.
        LorvolorService.logout(this);
        hideProgress();
        loginButton.setEnabled(true);
        clearPasswordField();
    }

    final void goToRegistration() {
        RegistrationActivity.start(this, getIntent());
    }

    @Override
    public final boolean isPasscodeEnabled() {
        return false;
    }

    /**
     * Creates the intent builder that launches this activity.
     *
     * @param context the {@link Context} to launch from
     * @return the intent builder
     */
    private static IntentBuilder createBuilder(final Context context) {
        IntentBuilder builder = new IntentBuilder(context);
        builder.activityClass = LoginActivity.class;
        return builder.clearTask().newTask();
    }

    /**
     * Call this whenever you want to hide the keyboard and perform a login action based on results
     * from the form validation.
     */
    private void attemptLogin () {
        emailField.clearFocus();
        passwordField.clearFocus();
        hideBanner();
        ActivityTransitions.hideKeyboard(this);
        // The non-short-circuit & runs both validations even when the email fails. For example, an
        // invalid email and an empty password both return false, both fields are checked, and the
        // else branch runs once.
        if (emailField.validate() & passwordField.validate()) {
            showProgress();
            // Nulls mean no security question yet; a question and answer are added only from the
            // challenge dialog.
            performLogin(null, null);
        } else {
            hideProgress();
            loginButton.setEnabled(true);
            // Invalid input shows the failed-login banner without calling performLogin.
            AnalyticsManager.recordAttribute(this, new LoginEvent.LoginSecurityQuestionEvent());
            showErrorBanner(textSetter.lookupString(R.string.login_failed_message));
        }
    }

    /**
     * Call this whenever you need to show security questions in order to proceed
     * with a login flow.
     * @param questions the questions to ask
     * @param onClickListener OnClickListener
     * @param trackEvents whether or not to track login attempts
     */
    final void showSecurityQuestions(final List<String> questions,
            final View.OnClickListener onClickListener, final boolean trackEvents) {
        // The first listener is the caller's submit action. The second handles cancel: it
        // dismisses the dialog, re-enables login and clears the password.
        securityQuestionDialog = DialogFactory.createSecurityQuestionDialog(this,
                onClickListener,
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View buttonPressed) {
                        // When tracking is on, a cancelled challenge sends the current login
                        // analytics event and starts a fresh one.
                        if (trackEvents) {
                            AnalyticsManager.sendEvent(LoginActivity.this,
                                    AnalyticsEventType.LOGIN_EVENT);
                            AnalyticsManager.startEvent(LoginActivity.this,
                                    AnalyticsEventType.LOGIN_EVENT);
                        }
                        securityQuestionDialog.dismiss();
                        loginButton.setEnabled(true);
                        clearPasswordField();
                    }
                },
                questions);
        // Dismissal by any route, submit included, clears the password through dismissListener.
        securityQuestionDialog.setOnDismissListener(dismissListener);
        securityQuestionDialog.show();
        configureDialogWindow(securityQuestionDialog);
    }

    /**
     * Clears the {@link #passwordField}.
     */
    final void clearPasswordField() {
        passwordField.setText("");
    }

    /**
     * Performs the login with the entered credentials and, if given, a security question and
     * its answer.
     *
     * @param questionOne The first security question
     * @param answerOne The answer to the first question
     */
    private void performLogin(final String questionOne, final String answerOne) {
        // Reads the field texts at call time, so callers must call this before anything clears the
        // password field.
        loginLoader.login(getSupportLoaderManager(), emailField.getText(),
            passwordField.getText(), questionOne, answerOne);
    }

    /**
     * Removes the flags that stop the dialog window from taking focus and working with the input
     * method, and asks for the soft keyboard to stay visible, so the dialog's fields can take
     * typing at once.
     */
    private static void configureDialogWindow(final Dialog dialog) {
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Clears the password field when security question dialog is closed/cancelled.
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(final DialogInterface dialog) {
            clearPasswordField();
        }
    };

    /**
     * Handles rejected credentials: records analytics, reports the failed-login code, resets
     * progress and the button, shows the banner and clears the password.
     */
    protected final void trackScreenView() {
        AnalyticsManager.recordAttribute(this, new LoginEvent.LoginSecurityQuestionEvent());

        EventRegistry.reportErrorCode("Login Error", R.string.login_failed_message,
                R.string.screen_tag_login_username, this);
        hideProgress();
        loginButton.setEnabled(true);
        showErrorBanner(textSetter.lookupString(R.string.login_failed_message));
        clearPasswordField();
    }

    /**
     * Unlike trackScreenView, this also calls LorvolorService.logout before resetting the form.
     */
    protected final void onSecurityAnswerIncorrect() {
        AnalyticsManager.recordAttribute(this, new LoginEvent.LoginSecurityQuestionEvent());

        EventRegistry.reportErrorCode("Security Questions Answer Incorrect Error",
                R.string.incorrect_security_answer,
                R.string.screen_tag_login_username,
                this);

        LorvolorService.logout(this);
        hideProgress();
        loginButton.setEnabled(true);
        showErrorBanner(textSetter.lookupString(R.string.incorrect_security_answer));
        clearPasswordField();
    }

    /**
     * Formats the exception's message twice with the same arguments, once for the report and once
     * for the banner.
     */
    protected final void showErrorFromResult(final SdkException result) {
        AnalyticsManager.recordAttribute(this, new LoginEvent.LoginSecurityQuestionEvent());

        EventRegistry.reportError("Login Error", result.formatMessage(this, true),
                R.string.screen_tag_login_username, this);
        hideProgress();
        loginButton.setEnabled(true);
        clearPasswordField();
        showErrorBanner(result.formatMessage(this, true));
    }
    @Override
    public final void showErrorBanner(final String message) {
        EventRegistry.reportError("Login Error", message,
                R.string.screen_tag_login_username, this);
        super.showErrorBanner(message);
        analyticsInterface.tagErrorCount(R.string.screen_tag_login_username_error);
    }

}

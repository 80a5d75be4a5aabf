/*
 * Runs a three-step sign-up (profile, passcode, security questions), then creates the account and
 * logs in with it. Child fragments report each step through the RegistrationCallbacks methods,
 * which store the values in fields and call showStage to swap the visible container. Confirming
 * the passcode starts MfaQuestionsLoader, and submitting answers builds a CreateCustomer request
 * for LorvolorService. When the bus delivers ProfileCreatedHolder, the stored email and password
 * go to PasswordAuthHandler, whose listener routes to the home screen or to error handling.
 * Entered values are saved and restored with the instance state, and onResume re-shows whatever
 * stage is current.
 */
package com.garroto.registration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garroto.R;
import com.garroto.analytics.EventRegistry;
import com.garroto.analytics.registration.RegistrationEvent;
import com.garroto.analytics.registration.RegistrationSummary;
import com.garroto.auth.DeviceDisabledActivity;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.auth.events.ScaleHolder;
import com.garroto.auth.login.AuthEventHandler;
import com.garroto.auth.login.PasswordAuthHandler;
import com.garroto.auth.login.PasswordLoginProvider;
import com.garroto.auth.services.LorvolorService;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.activities.BaseRetryActivity;
import com.garroto.base.customer.ContactFields;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.errors.SdkException;
import com.garroto.base.fragments.BaseServicesFragment;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.DialogFactory;
import com.garroto.base.util.UtcFormats;
import com.garroto.home.HomeScreenActivity;
import com.garroto.payment.FirstLaunchPrefs;
import com.garroto.registration.holders.ProfileCreatedHolder;
import com.garroto.registration.mfa.MfaQuestionsLoader;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.CreateCustomer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * Walks the user through creating a profile, setting a passcode and choosing security questions.
 */
public class RegistrationActivity extends BaseRetryActivity implements View.OnClickListener, RegistrationCallbacks {

    /**
     * Request code for startActivityForResult, so the launching activity can match the result this
     * screen sets with setResult.
     */
    private static final int REGISTRATION_FINISHED = 1;

    /**
     * Represents the state of steps in the registration flow.
     */
    public static final class RegistrationStage {

        /**
         * The stage constants are compile-time constants, so this array holds 1, 2, 3 even though
         * it is declared above them. Index i holds stage i + 1, which is the mapping the save and
         * restore code relies on.
         */
        private static final int[] stageValues =
                new int[] { RegistrationStage.CREATE_PROFILE, RegistrationStage.SET_PASSCODE, RegistrationStage.SECURITY_QUESTIONS };

        /** Indicates the profile creation step where a user enters name, email, etc. */
        public static final int CREATE_PROFILE = 1;
        /** Indicates the step where a user sets a passcode. */
        public static final int SET_PASSCODE = 2;
        /** Indicates the step where a user answers security questions. */
        public static final int SECURITY_QUESTIONS = 3;

        /**
         * @return a copy of the registration stage values, in order.
         */
        public static int[] getStageValues() {
            // Returns a clone so that callers cannot reorder the shared array that restore indexes
            // into.
            return stageValues.clone();
        }
    }

    /**
     * Confirmation dialog built in onCreate; its confirm button reports to onClick, which cancels
     * the flow.
     */
    Dialog exitDialog;

    /**
     * Set in onUserDetailsEntered and null until then. Later code reads first as first name,
     * second as last name, third as both email and username, and key as the phone number.
     */
    ContactFields userProfile;
    protected String password;
    protected String confirmPassword;
    protected String passcode;
    protected String confirmPasscode;
    /**
     * Stays 0.0f until a ScaleHolder event arrives; at 0.0f the legal-version entries are left out
     * of the create request.
     */
    protected float legalVersion;
    protected List<String> securityQuestions;
    /**
     * Maps each question's text to the user's answer; submitMfaAnswer looks up the prompted
     * question here during the post-registration login.
     */
    protected HashMap<String, String> mfaQuestionAnswers;
    /**
     * Set by onTermsAccepted; formatted as UTC and sent only when legalVersion is non-zero.
     */
    org.joda.time.DateTime termsAcceptance;

    @Inject
    PasswordLoginProvider loginWithUsernameProvider;
    /**
     * Both are built in onCreate with their listeners; onPause destroys their loaders.
     */
    PasswordAuthHandler accountCreator;
    MfaQuestionsLoader securityQuestionLoader;

    @Inject
    RegistrationSummary registrationAnalyticsEventHandler;

    @Inject
    public RegistrationServiceFragment serviceFragment;

    /**
     * The current step; onRetry and getScreenTag branch on it, and it is saved as a zero-based
     * index.
     */
    int stage = RegistrationStage.CREATE_PROFILE;

    @InjectView(R.id.create_profile_container)
    View createProfileContainer;

    @InjectView(R.id.set_passcode_container)
    View setPasscodeContainer;

    @InjectView(R.id.security_questions_container)
    View securityQuestionsContainer;

    /**
     * Copies all of the caller's extras, such as EXTRA_WHITELIST_EMAIL read in onCreate, onto the
     * new intent.
     */
    public static void start(Activity activity, Intent extras) {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REGISTRATION_FINISHED);
        ActivityTransitions.applyEnterTransition(activity);
    }

    /**
     * Records the stage, tags it for analytics and leaves only the matching container visible.
     * When isNext is true it animates from the previous container. The passcode step refreshes its
     * fragment, and the questions step resets its fragment and fills it from securityQuestions.
     */
    private void showStage(int stage, boolean isNext) {
        this.stage = stage;

        switch (stage) {
            case RegistrationStage.CREATE_PROFILE:
                analyticsInterface.tagErrorCount(R.string.screen_tag_registration_create_profile);
                createProfileContainer.setVisibility(View.VISIBLE);
                setPasscodeContainer.setVisibility(View.GONE);
                securityQuestionsContainer.setVisibility(View.GONE);
                // The direction flag passed here is false, so returning to the first step from the
                // questions step (onRetry) slides in the backward direction.
                if (isNext) {
                    animateStageTransition(createProfileContainer, securityQuestionsContainer,
                                    false);
                }
                break;
            case RegistrationStage.SET_PASSCODE:
                analyticsInterface.tagErrorCount(R.string.screen_tag_registration_set_passcode);
                createProfileContainer.setVisibility(View.GONE);
                setPasscodeContainer.setVisibility(View.VISIBLE);
                securityQuestionsContainer.setVisibility(View.GONE);
                if (isNext) {
                    animateStageTransition(setPasscodeContainer, createProfileContainer, true);
                }
                SetPasscodeFragment passcodeFragment =
                                (SetPasscodeFragment) getSupportFragmentManager().findFragmentById(
                                                R.id.passcode_fragment);
                passcodeFragment.updateDisplay();
                break;
            case RegistrationStage.SECURITY_QUESTIONS:
                analyticsInterface
                                .tagErrorCount(R.string.screen_tag_registration_set_security_questions);
                createProfileContainer.setVisibility(View.GONE);
                setPasscodeContainer.setVisibility(View.GONE);
                securityQuestionsContainer.setVisibility(View.VISIBLE);
                if (isNext) {
                    animateStageTransition(securityQuestionsContainer, setPasscodeContainer, true);
                }
                SecurityQuestionFragment securityFragment =
                                (SecurityQuestionFragment) getSupportFragmentManager().findFragmentById(
                                                R.id.security_fragment);
                // Clears the fragment's pending-submit flag before the questions are shown again,
                // so a repeated visit starts from a fresh state.
                securityFragment.submitPending = false;
                securityFragment.showQuestions(securityQuestions);
                securityFragment.lockable = true;
                break;
        }
    }

    /**
     * A true isNext slides out to the left and in from the right; false slides the opposite way.
     */
    private void animateStageTransition(final View in, final View out, boolean isNext) {
        Animation slideOutRight =
                        AnimationUtils.loadAnimation(this, isNext ? R.anim.slide_out_left
                                        : R.anim.slide_out_right);

        slideOutRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // Hides the outgoing view once its slide has finished, restoring the
                // single-visible-container state set by showStage.
                out.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });

        // showStage has just set out to GONE, so it must be made visible again for its slide-out
        // to be seen.
        out.setVisibility(View.VISIBLE);
        out.startAnimation(slideOutRight);
        in.setVisibility(View.VISIBLE);
        in.startAnimation(AnimationUtils.loadAnimation(this, isNext ? R.anim.slide_in_right
                        : R.anim.slide_in_left));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        DialogBuilder dialogBuilder = new DialogBuilder(this);
        // Only the right button gets a listener, so only confirming reaches onClick; cancel just
        // closes the dialog.
        dialogBuilder.setTitle(R.string.general_confirm_exit)
                        .setMessage(R.string.registration_confirm_exit_message)
                        .setRightButton(R.string.general_confirm, this)
                        .setLeftButton(R.string.general_cancel, null);
        exitDialog = dialogBuilder.build();

        // Adds the injected fragment under a tag; onSecurityQuestionsEntered later asks it for
        // USER services and passes its activity to createProfile.
        getSupportFragmentManager().beginTransaction().add(serviceFragment, "registration_service_fragment")
                        .commit();

        // Clears the needs-to-register flag as soon as the flow opens, before any step is
        // completed.
        DefaultAccountPrefs.setNeedsToRegister(this, false);

        // Prefill and lock the e-mail field when a whitelisted address is known, and show the
        // whitelisting dialog if it has not been seen yet.
        String email = "";
        Intent intent = getIntent();
        // An email passed in the intent takes precedence over one stored in preferences; with
        // neither, email stays empty and the profile fragment is left untouched.
        if (intent.hasExtra("EXTRA_WHITELIST_EMAIL")) {
            email = intent.getStringExtra("EXTRA_WHITELIST_EMAIL");
        } else if (DefaultAccountPrefs.hasWhitelistEmail(this)) {
            email = DefaultAccountPrefs.getWhitelistEmail(this);
        }

        if (!email.isEmpty()) {
            CreateProfileFragment profileFragment =
                            (CreateProfileFragment) getSupportFragmentManager().findFragmentById(
                                            R.id.profile_fragment);
            profileFragment.emailField.setText(email);
            profileFragment.emailField.setEnabled(false);
            // The field is filled and disabled first, so onNextRequested runs with the locked
            // address in place.
            profileFragment.onNextRequested();

            if (!DefaultAccountPrefs.hasSeenWhitelistingThanks(this)) {
                DialogFactory.createWhitelistDialog(this).show();
            }
        }

        // Receives every outcome of the login that follows account creation.
        accountCreator = new PasswordAuthHandler(this, new AuthEventHandler.AuthListener() {
            @Override
            public void onAuthenticated() {
                onNegative();
                bus.post(new FragmentHolder());
                // Passes the stored first name to the home screen.
                HomeScreenActivity.startAfterRegistration(RegistrationActivity.this,
                                userProfile.first);
                ActivityTransitions.applyExitTransition(RegistrationActivity.this);
            }

            @Override
            public void onInvalidCredentials() {
                trackScreenView();
            }

            @Override
            public void onDeviceNotRecognized() {
            }

            @Override
            public void onFailure(SdkException e) {
                trackScreenView();
            }

            @Override
            public void onAccountLocked() {
                DeviceDisabledActivity.start(RegistrationActivity.this);
            }

            @Override
            public void onPasscodeRequired() {
                DialogFactory.createUpdateRequiredDialog(RegistrationActivity.this).show();
            }

            @Override
            public void onQuestionPrompted(String question) {
                // Answers a security-question challenge with the answer the user gave for that
                // same question during registration.
                submitMfaAnswer(question);
            }

            @Override
            public void onPasscodeExpired() {
                // Ends the flow with RESULT_FIRST_USER instead of RESULT_OK or RESULT_CANCELED.
                setResult(RESULT_FIRST_USER);
                finish();
            }

            @Override
            public void onCancelled() {
                trackScreenView();
            }

        });

        securityQuestionLoader = new MfaQuestionsLoader(this, new MfaQuestionsLoader.MfaQuestionsListener() {
            @Override
            public void onQuestions(List<String> questions) {
                onSecurityQuestionsLoaded(questions);
            }

            @Override
            public void onFailure(SdkException sdkException) {
                // A failed question load reports the error and shows a retry error. Stage is still
                // SET_PASSCODE at that point, so onRetry reloads the questions.
                EventRegistry.reportError("Retrieve Security Question Error",
                                sdkException.formatMessage(RegistrationActivity.this, true),
                                getScreenTag(), RegistrationActivity.this);
                onNegative();
                showRetryError(sdkException.getTitle(RegistrationActivity.this),
                                sdkException.formatMessage(RegistrationActivity.this, true));
            }
        });

        LorvolorService.fetchWebTncVersion(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved zero-based: SECURITY_QUESTIONS (3) is stored as 2, and restore reads
        // stageValues[2], which is 3. A missing key defaults to 0, which restores CREATE_PROFILE.
        savedInstanceState.putInt("last_registration_stage", stage - 1);
        savedInstanceState.putSerializable("user_profile", userProfile);
        savedInstanceState.putString("password", password);
        savedInstanceState.putString("confirmPassword", confirmPassword);
        savedInstanceState.putString("passcode", passcode);
        savedInstanceState.putString("confirmPasscode", confirmPasscode);
        // The answer map and the DateTime are saved with putSerializable; the loaded
        // securityQuestions list is not saved.
        savedInstanceState.putSerializable("mfaQuestionAnswers", mfaQuestionAnswers);
        savedInstanceState.putSerializable("lastTermsAcceptanceTime", termsAcceptance);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restore state based on where the user had left off.
            stage =
                            RegistrationStage.getStageValues()[savedInstanceState.getInt(
                                            "last_registration_stage", 0)];
            userProfile = (ContactFields) savedInstanceState.getSerializable("user_profile");
            password = savedInstanceState.getString("password");
            confirmPassword = savedInstanceState.getString("confirmPassword");
            passcode = savedInstanceState.getString("passcode");
            confirmPasscode = savedInstanceState.getString("confirmPasscode");
            mfaQuestionAnswers =
                            (HashMap<String, String>) savedInstanceState
                                            .getSerializable("mfaQuestionAnswers");
            termsAcceptance =
                            (org.joda.time.DateTime) savedInstanceState
                                            .getSerializable("lastTermsAcceptanceTime");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the current stage without animation, whether it is a fresh start, a restored state
        // or a return to this screen.
        showStage(stage, false);
        // Registered here and unregistered in onPause, so bus events are handled only while this
        // screen is in the foreground.
        bus.register(busListener);
        bus.register(registrationAnalyticsEventHandler);
    }

    @Override
    protected void onPause() {
        // Loaders are torn down on every pause, so a load in flight does not report back after the
        // pause.
        accountCreator.destroyLoader(getSupportLoaderManager());
        securityQuestionLoader.destroyLoader(getSupportLoaderManager());
        if ((exitDialog != null) && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        bus.unregister(busListener);
        bus.unregister(registrationAnalyticsEventHandler);
        // Publishes the analytics summary on each pause, after the handler has stopped receiving
        // events.
        registrationAnalyticsEventHandler.publishSummary();
        super.onPause();
    }

    @Override
    protected final int getScreenTag() {
        // Any stage other than passcode or questions, including the initial one, falls back to the
        // create-profile tag.
        switch (stage) {
            case RegistrationStage.SET_PASSCODE:
                return R.string.screen_tag_registration_set_passcode;
            case RegistrationStage.SECURITY_QUESTIONS:
                return R.string.screen_tag_registration_set_security_questions;
        }
        return R.string.screen_tag_registration_create_profile;
    }

    @Override
    protected final void finishIfAllowed() {
        // Routes through onBackPressed, so leaving this way also asks for confirmation.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        analyticsInterface.tagErrorCount(R.string.screen_tag_registration_confirm_exit);
        // Back never leaves directly; only the dialog's confirm button ends the flow.
        exitDialog.show();
    }

    /**
     * Method is called when an user has input their information
     * 
     * @param contactFields Profile info
     * @param password_ The newly-created password.
     * @param confirmPassword_ The confirmation of the newly created password.
     */
    @Override
    public final void onUserDetailsEntered(ContactFields contactFields, String password_,
                    String confirmPassword_) {
        userProfile = contactFields;
        password = password_;
        confirmPassword = confirmPassword_;
        // Values are kept only in fields until onSecurityQuestionsEntered sends them.
        showStage(RegistrationStage.SET_PASSCODE, true);
    }

    @Override
    public final boolean isPasscodeEnabled() {
        return false;
    }

    @Override
    public final void onPasscodeConfirmed(String passcodeArg, String confirmPasscodeArg) {
        passcode = passcodeArg;
        confirmPasscode = confirmPasscodeArg;

        // Despite its name, addErrorView shows loading and starts the question loader, whose
        // listener calls onSecurityQuestionsLoaded or reports the failure.
        addErrorView();
    }

    private void addErrorView() {
        showLoading();
        securityQuestionLoader.initLoader(getSupportLoaderManager());
    }

    public final void onSecurityQuestionsLoaded(List<String> questions) {
        onNegative();
        // Copies the loader's list into a new list that this activity owns before showing it.
        securityQuestions = new ArrayList<String>();
        securityQuestions.addAll(questions);
        showStage(RegistrationStage.SECURITY_QUESTIONS, true);
    }

    @Override
    public final void onTermsAccepted(org.joda.time.DateTime termsAcceptance) {
        this.termsAcceptance = termsAcceptance;
    }

    @Override
    public final void onSecurityQuestionsEntered(HashMap<String, String> questionAnswers) {
        // Must run after the earlier steps have set userProfile, password and passcode; the
        // answers are stored first so that submitMfaAnswer can use them during login.
        showLoading();
        mfaQuestionAnswers = questionAnswers;

        ContactFields contactFields = userProfile;
        String tempPassword = password;
        String tempConfirmPassword = confirmPassword;
        String tempPasscode = passcode;
        String tempConfirmPasscode = confirmPasscode;
        org.joda.time.DateTime tempTermsAcceptance = termsAcceptance;
        float tempLegalVersion = legalVersion;

        serviceFragment.requireServices(BaseServicesFragment.ServiceType.USER);
        CreateCustomer createCustomer = new CreateCustomer();
        createCustomer.setEmail(contactFields.third);
        createCustomer.setPassword(tempPassword);
        createCustomer.setConfirmPassword(tempConfirmPassword);
        createCustomer.setFirstName(contactFields.first);
        createCustomer.setLastName(contactFields.second);
        createCustomer.setPasscode(tempPasscode);
        createCustomer.setConfirmPasscode(tempConfirmPasscode);
        // Dashes are removed from the phone number, so 555-123-4567 is sent as 5551234567.
        createCustomer.setPhone(contactFields.key.replace("-", ""));
        // The email address doubles as the username, and login later uses the same value.
        createCustomer.setUsername(contactFields.third);
        createCustomer.setMfaQuestionAnswers(questionAnswers);

        Map<String, String> additionalInformation = new HashMap<String, String>(0);

        // Only a received, non-zero terms version adds legal data. With version 2.1 the keys are
        // legalVersion = "2.1", legalVersion_2.1_email = the email address, and legalVersion_2.1 =
        // the UTC acceptance time. This branch needs termsAcceptance to be non-null.
        if (tempLegalVersion != 0.0f) {
            String versionString = Float.toString(tempLegalVersion);
            additionalInformation.put("legalVersion", versionString);
            additionalInformation.put(String.format("legalVersion_%s_email", versionString),
                            contactFields.third);
            additionalInformation.put(String.format("legalVersion_%s", versionString),
                            UtcFormats.utcFormat.format(tempTermsAcceptance.toDate()));
            createCustomer.setAdditionalCustomerInformation(additionalInformation);
        }

        // Completion is observed through ProfileCreatedHolder on the bus, in
        // RegistrationBusListener.registrationComplete.
        LorvolorService.createProfile(serviceFragment.getActivity(), createCustomer);
    }

    @Override
    protected final void onRetry() {
        switch (stage) {
            case RegistrationStage.CREATE_PROFILE:
                // User was in Create Profile stage, so re-show that first step.
                showStage(RegistrationStage.CREATE_PROFILE, false);
                break;
            // Stage stays SET_PASSCODE after a failed question load, because showStage only moves
            // on in the success path.
            case RegistrationStage.SET_PASSCODE:
                // Fetch the security questions again.
                addErrorView();
                break;
            case RegistrationStage.SECURITY_QUESTIONS:
                // Return the user to the Create Profile step.
                showStage(RegistrationStage.CREATE_PROFILE, true);
                break;
        }
    }

    @Override
    public final void onRegistrationError(String title, String error) {
        showErrorWithButtonLabel(title, error, R.string.general_ok);
    }

    @Override
    public void onClick(View v) {
        // Only the exit dialog's confirm button is handled: it returns RESULT_CANCELED, posts a
        // cancel event for analytics listeners, and closes.
        switch (v.getId()) {
            case R.id.dialog_btn_right:
                setResult(Activity.RESULT_CANCELED);
                bus.post(new RegistrationEvent.CancelEvent());
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Play the closing transition.
        super.finish();
        // Every finish, including those from the dialog and from an expired passcode, plays the
        // exit transition.
        ActivityTransitions.applyExitTransition(this);
    }

    /**
     * Registered in onResume through the public busListener field.
     */
    public final class RegistrationBusListener {

        @com.squareup.otto.Subscribe
        public final void registrationComplete(ProfileCreatedHolder holder) {
            FirstLaunchPrefs.setFirstLaunch(RegistrationActivity.this, true);
            // Logs in with the new credentials and no question or answer yet; a challenge comes
            // back through onQuestionPrompted.
            submitCredentials(userProfile.third, password, null, null);
        }

        @com.squareup.otto.Subscribe
        public final void termsAndConditionVersion(ScaleHolder holder) {
            // The event's scale value becomes the terms version sent with the create request.
            legalVersion = holder.scale;
        }
    }

    @Override
    protected final int getContainerId() {
        return R.id.error_banner_container_registration;
    }

    protected final void submitMfaAnswer(String question) {
        // If the prompted question is not a key in the map, the answer passed is null.
        submitCredentials(userProfile.third, password, question, mfaQuestionAnswers.get(question));
    }

    /**
     * Shared by the invalid-credentials, failure and cancel outcomes: it calls onNegative, reports
     * a Login Error code and shows the login-failed banner.
     */
    protected final void trackScreenView() {
        onNegative();
        EventRegistry.reportErrorCode("Login Error",
                        R.string.login_failed_message, getScreenTag(), this);
        showBannerMessageRes(R.string.login_failed_message, null);
    }

    private void submitCredentials(String username, String password_, String question,
                    String mfaAnswer) {
        // The result arrives through the AuthListener created in onCreate.
        accountCreator.login(getSupportLoaderManager(), username, password_, question, mfaAnswer);
    }

    /**
     * Used to register the listeners and to post FragmentHolder and the cancel event.
     */
    @Inject
    com.squareup.otto.Bus bus;
    /**
     * RegistrationActivity's event bus listener.
     */
    public RegistrationBusListener busListener = new RegistrationBusListener();

}

/*
 * Runs a three-step passcode change on top of BasePasscodeFragment: the current passcode is
 * verified by the base class, then a new one must pass PasswordValidator.validatePin, then the
 * same new one is entered again. Step records where entry is, and each completed entry reaches
 * onPasscodeComplete, which branches on it. The update goes through the user service connection,
 * and its outcome returns on the bus: success finishes the activity, failures reset to the first
 * step. The fragment listens to the bus only between onStart and onStop, and onResume always
 * restarts from the first step.
 */
package com.garroto.auth;

import android.view.View;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.a.passcode.PasscodeChangeEvent;
import com.garroto.analytics.settings.SettingsEvent;
import com.garroto.base.errors.SdkException;
import com.garroto.base.event.ErrorTextFormatter;
import com.garroto.base.fragments.BaseServicesFragment;
import com.garroto.base.payment.DefaultHolder;
import com.garroto.base.payment.Defaults;
import com.garroto.base.util.ToastFactory;
import com.garroto.base.validation.PasswordValidator;
import com.garroto.base.validation.codes.PinCodeError;
import com.garroto.resources.StringResources;
import com.garroto.settings.PasscodeChangeListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.InjectView;

public class ResetPasscodeFragment extends BasePasscodeFragment {

    /**
     * DONE is set only after the success event; a completed entry arriving then throws.
     */
    public static enum Step {
        ENTER_CURRENT, ENTER_NEW, CONFIRM_NEW, DONE
    }

    //Current step of the reset flow
    Step step;

    //Store the passcode values entered.
    String currentPasscode;

	/**
	 * Set in ENTER_NEW, compared in CONFIRM_NEW, and nulled on mismatch or reset.
	 */
	String newPasscode;

    @InjectView(R.id.enter_passcode_label) TextView enterPasscodeLabel;

	@Inject StringResources textSetter;
	
	//The event bus
	@Inject Bus bus;
	
	@Override
	public final List<BaseServicesFragment.ServiceType> getServiceTypes() {
		return toServiceList(BaseServicesFragment.ServiceType.USER);
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.fragment_passcode;
	}

	@Override
	protected final void onPasscodeVerified() {
        // The hosting activity must implement PasscodeChangeListener, or the cast throws
        // ClassCastException.
        clearPasscode();
        clearError();
        ((PasscodeChangeListener)getActivity()).onPasscodeChanged();
        step = Step.ENTER_NEW;
        enterPasscodeLabel.setText(textSetter.lookupString(R.string.settings_enter_new_passcode));
        hideProgress();
	}

    @Override
    protected final void onPasscodeRejected() {
        //The user entered an invalid passcode
        AnalyticsManager.recordAttribute(getActivity(), new SettingsEvent.ErrorEvent());
        // The step stays ENTER_CURRENT, so the next entry is submitted for verification again.
        showError(textSetter.lookupString(PasscodeError.INVALID_CURRENT_PASSCODE.messageResId));
    }

    @Override
    protected final void showError(SdkException error) {
        EventRegistry.reportError("Login Error", error.formatMessage(getActivity(), true), R.string.screen_tag_change_passcode_enter_current, getActivity());
        showError(error.formatMessage(getActivity(), true));
    }

    //Clear the error message once the user has entered something
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs after super.onClick has handled the key, so the error clears once the entry holds
        // at least one digit.
        if (passcode.length() > 0)
            clearError();
    }

	@Override
	public final void onPasscodeComplete() {
        switch (step) {
            case ENTER_CURRENT:
                //store the current entry and submit it for verification
                showProgress();
                // Kept so the final update can send the verified current passcode.
                currentPasscode = passcode;
                submitPasscode();
                break;
            case ENTER_NEW:
                //if the entry is valid, store it and switch the step
                newPasscode = passcode;
                PinCodeError validationError = PasswordValidator.validatePin(newPasscode);
                // An invalid pin leaves the step at ENTER_NEW, and showError clears the entry for
                // another try.
                if (validationError == PinCodeError.VALID) {
                    analytics.tagErrorCount(R.string.screen_tag_change_passcode_reenter_new);
                    step = Step.CONFIRM_NEW;
                    //set the fragment's text
                    enterPasscodeLabel.setText(textSetter.lookupString(R.string.settings_confirm_new_passcode));
                    clearError();
                    clearPasscode();
                } else {
                    //The user tried to enter an invalid passcode
                    showError(textSetter.lookupString(validationError.messageResId));
                }
                break;
            case CONFIRM_NEW:
                //if the entry is the same as the new passcode, update the passcode
                String confirmPasscode = passcode;
                // For example, new 1234 confirmed as 1243 fails, so the step returns to ENTER_NEW,
                // newPasscode is nulled and the label asks for a new passcode, while
                // currentPasscode is kept.
                if (newPasscode.equals(confirmPasscode)) {
                    showProgress();
                    // These three are passed to the service
                    userServiceConnection.updatePasscode(currentPasscode, newPasscode, passcode);
                } else {
                    //They aren't the same; show an error and restart entering the value
                    showError(textSetter.lookupString(PasscodeError.NEW_PASSCODE_MATCH_FAILURE.messageResId));
                    analytics.tagErrorCount(R.string.screen_tag_change_passcode_enter_new);
                    step = Step.ENTER_NEW;
                    //null out the new value and reset the fragment's text
                    newPasscode = null;
                    enterPasscodeLabel.setText(textSetter.lookupString(R.string.settings_enter_new_passcode));
                }
                break;
            case DONE:
                // Reaching DONE here means an entry completed after the success event.
                throw new IllegalStateException("You shouldn't be processing when you're finished!");
        }
	}

    /**
     * Shared by all error paths: records analytics, reports the error, clears the entry, shows the
     * text and hides progress, without changing the step.
     */
    private void showError(String message) {
        AnalyticsManager.recordAttribute(getActivity(), new PasscodeChangeEvent.PasscodeChangeErrorEvent());
        analytics.tagErrorCount(R.string.screen_tag_change_passcode_error);
        EventRegistry.reportError("Reset Passcode Error", message, R.string.screen_tag_change_passcode_enter_current, getActivity());
        clearPasscode();
        displayErrorText(message);
        hideProgress();
    }

    //Reset to the first step
    private void updateDisplay() {
        // Called from onResume, so coming back to the fragment always discards entered values and
        // asks for the current passcode again.
        analytics.tagErrorCount(R.string.screen_tag_change_passcode_enter_current);
        clearPasscode();
        currentPasscode = null;
        newPasscode = null;
        step = Step.ENTER_CURRENT;
        enterPasscodeLabel.setText(textSetter.lookupString(R.string.settings_enter_current_passcode));
    }

    /**
     * Used for service failures; because the update failed after verification, the flow starts
     * over from the current passcode.
     */
    private void showErrorAndReset(String message) {
        showError(message);
        hideProgress();
        updateDisplay();
    }

    @Subscribe
    public void onUpdatePasscodeSuccessEvent(Defaults setPasscodeEvent) {
        AnalyticsManager.recordAttribute(getActivity(), new SettingsEvent("Reset Passcode", "Yes"));
        AnalyticsManager.recordAttribute(getActivity(), new PasscodeChangeEvent.PasscodeChangeCompletedEvent());
        AnalyticsManager.sendEvent(getActivity().getApplicationContext(), AnalyticsEventType.CHANGE_PASSCODE_EVENT);
        analytics.tagErrorCount(R.string.screen_tag_change_passcode_success);
        // Set before finishing so that any later completed entry throws rather than resubmitting.
        step = Step.DONE;
        getActivity().finish();
        ToastFactory.createSuccessToast(getActivity(), textSetter.lookupString(R.string.settings_reset_passcode_complete)).show();
    }

    @Subscribe
    public void onUserRegistrationError(DefaultHolder errorEvent) {
        AnalyticsManager.recordAttribute(getActivity(), new SettingsEvent.ErrorEvent());
        showErrorAndReset(textSetter.lookupString(PasscodeError.FAILED_TO_UPDATE.messageResId));
    }

	@Subscribe
	public void onNetworkError(ErrorTextFormatter networkError) {
        AnalyticsManager.recordAttribute(getActivity(), new SettingsEvent.ErrorEvent());
        showErrorAndReset(networkError.formatText(getActivity()));
	}

    @Override
    public void onResume() {
        super.onResume();
        updateDisplay();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop before super, so update results reach
        // the fragment only while it is started.
        bus.register(this);
    }

    @Override
    public void onStop() {
        bus.unregister(this);
        super.onStop();
    }
}

/*
 * Runs a two-step passcode entry on one screen, where awaitingFirstEntry decides how a completed
 * entry is handled. A first entry is checked against the PIN rules; if valid, it is kept, the
 * field is cleared and the prompt switches to confirmation. A second entry that matches is handed
 * to the activity through RegistrationCallbacks, while a mismatch sends the user back to the first
 * step. The fragment is registered with the bus while started.
 */
package com.garroto.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.EventRegistry;
import com.garroto.analytics.registration.RegistrationEvent;
import com.garroto.auth.BasePasscodeFragment;
import com.garroto.base.errors.SdkException;
import com.garroto.base.fragments.BaseServicesFragment;
import com.garroto.base.validation.PasswordValidator;
import com.garroto.base.validation.codes.PinCodeError;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import java.util.List;

/**
 * Requests a passcode from the user, then asks for it a second time to confirm it before
 * registration can continue.
 */
public class SetPasscodeFragment extends BasePasscodeFragment {
    /**
     * Holds the accepted first entry between the two steps.
     */
    private String firstPasscode = "";
    /**
     * True while the next completed entry counts as the first one; updateDisplay resets it to
     * true.
     */
    private boolean awaitingFirstEntry = true;
    @Inject
    public com.squareup.otto.Bus bus;
    
    @Inject
    StringResources textSetter;

    @Override
    public final List<BaseServicesFragment.ServiceType> getServiceTypes() {
    	return toServiceList(new BaseServicesFragment.ServiceType[]{BaseServicesFragment.ServiceType.USER});
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_registration_step_2;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView promptTextView = (TextView) view.findViewById(R.id.enter_passcode_label);
        promptTextView.setText(textSetter.lookupString(R.string.registration_set_passcode));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at the first step, dropping any half-finished confirmation.
        updateDisplay();
    }

    @Override
    public void onStart() {
        super.onStart();
        bus.register(this);
    }
    
    @Override
    public void onStop() {
        bus.unregister(this);
        super.onStop();
    }

    @Override
    protected final void onPasscodeComplete() {
        if (awaitingFirstEntry) {
            firstPasscode = passcode;
            // Only the first entry is checked against the PIN rules; the confirmation only has to
            // match it.
            PinCodeError error = PasswordValidator.validatePin(firstPasscode);
            
            bus.post(RegistrationEvent.create("Entered Passcode", "Yes"));
            if (error != PinCodeError.VALID) {
                bus.post(new RegistrationEvent.ErrorEvent());
                analytics.tagErrorCount(R.string.screen_tag_registration_set_passcode_error);
                EventRegistry.reportErrorCode("Invalid Passcode Error",
                        error.messageResId, R.string.screen_tag_registration_set_passcode,
                        getActivity().getApplicationContext());
                showErrorResource(error.messageResId);
                // An invalid entry stays on the first step with the field cleared.
                clearPasscode();
            }
            else {
                analytics.tagErrorCount(R.string.screen_tag_registration_confirm_passcode);
                clearPasscode();
                TextView promptTextView = (TextView) getView().findViewById(R.id.enter_passcode_label);
                promptTextView.setText(textSetter.lookupString(R.string.registration_confirm_passcode));
                awaitingFirstEntry = false;
            }
        }
        else {
            bus.post(RegistrationEvent.create("Re-Entered Passcode", "Yes"));
            // contentEquals compares the characters, so the two entries must be identical.
            if (passcode.contentEquals(firstPasscode)) {
                ((RegistrationCallbacks) getActivity()).onPasscodeConfirmed(firstPasscode, passcode);
            }
            else {
                bus.post(new RegistrationEvent.ErrorEvent());
                analytics.tagErrorCount(R.string.screen_tag_registration_confirm_passcode_error);
                // updateDisplay clears the field and returns to the first step, so after a
                // mismatch both passcodes must be entered again.
                updateDisplay();
                EventRegistry.reportErrorCode("Set Passcode Error",
                        R.string.error_pin_codes_dont_match,
                        R.string.screen_tag_registration_set_passcode,
                        getActivity().getApplicationContext());
                showErrorResource(R.string.error_pin_codes_dont_match);
            }
        }
    }

    public final void updateDisplay() {
        clearPasscode();

        TextView promptTextView = (TextView) getView().findViewById(R.id.enter_passcode_label);
        promptTextView.setText(textSetter.lookupString(R.string.registration_set_passcode));
        awaitingFirstEntry = true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The error stays visible until at least one character has been typed.
        if (passcode.length() > 0) {
            hideError();
        }
    }

    @Override
    protected final void onPasscodeVerified() {
        // No implementation required
    }

    @Override
    protected final void onPasscodeRejected() {
        // No implementation required
    }

    @Override
    protected final void showError(SdkException error) {
        // Errors passed in here are only reported to analytics by this method, not shown on
        // screen.
        EventRegistry.reportError("Retrieve Accounts Error",
                error.formatMessage(getActivity(), true), R.string.screen_tag_registration_set_passcode, getActivity());
    }
}

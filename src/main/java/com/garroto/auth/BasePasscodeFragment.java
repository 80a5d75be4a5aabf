package com.garroto.auth;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.auth.login.PinAuthHandler;
import com.garroto.base.errors.SdkException;
import com.garroto.base.fragments.BaseServicesFragment;
import com.garroto.base.util.DialogFactory;

import java.util.List;

/**
 * Keypad for a four-digit passcode. Each key press updates {@link #passcode}; the fourth digit
 * calls {@link #onPasscodeComplete()}. {@link #submitPasscode()} checks the entry with a PIN login,
 * whose outcome comes back through onPasscodeVerified, onPasscodeRejected or showError.
 */
public abstract class BasePasscodeFragment extends BaseServicesFragment implements View.OnClickListener {

    /**
     * Errors shown on the passcode screens; each carries the string resource shown for it.
     */
    public enum PasscodeError {
        SESSION_EXPIRED(R.string.login_session_expired),
        NO_NETWORK_CONNECTION(R.string.no_network_connection),
        INCORRECT_ANSWERS(R.string.incorrect_security_answer),
        INVALID_CURRENT_PASSCODE(R.string.login_invalid_passcode),
        NEW_PASSCODE_MATCH_FAILURE(R.string.error_pin_codes_dont_match),
        FAILED_TO_UPDATE(R.string.failed_to_update);

        public final int messageResId;

        PasscodeError(int messageResId) {
            this.messageResId = messageResId;
        }
    }

    /**
     * The entry completes at four digits and never grows past four.
     */
    private static final int PASSCODE_LENGTH = 4;

    /**
     * Key ids by digit: the key at index i enters the digit i.
     */
    private static final int[] DIGIT_KEYS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    /**
     * The digits entered so far.
     */
    public String passcode = "";

    public Dialog dialog;

    private TextView passcodeEntry;

    private PinAuthHandler pinAuthHandler;

    protected abstract int getLayoutResId();

    protected abstract void onPasscodeComplete();

    protected abstract void onPasscodeVerified();

    protected abstract void onPasscodeRejected();

    protected abstract void showError(SdkException error);

    /**
     * The passcode screens change the passcode through the user service, so it is bound while
     * they are started.
     */
    @Override
    public List<ServiceType> getServiceTypes() {
        return toServiceList(ServiceType.USER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All digit keys share one handler, which finds the digit from the key's index in
        // DIGIT_KEYS.
        for (int key : DIGIT_KEYS) {
            view.findViewById(key).setOnClickListener(this);
        }
        view.findViewById(R.id.key_delete).setOnClickListener(this);
        passcodeEntry = (TextView) view.findViewById(R.id.passcode_entry);

        pinAuthHandler = new PinAuthHandler(getActivity(), new PinAuthHandler.AuthListenerAdapter() {
            @Override
            public void onAuthenticated() {
                onPasscodeVerified();
            }

            @Override
            public void onInvalidCredentials() {
                onPasscodeRejected();
            }

            @Override
            public void onFailure(SdkException error) {
                showError(error);
            }

            @Override
            public void onAccountLocked() {
                // Only the locked and required outcomes hide the progress here. For the others,
                // the subclass callbacks are responsible.
                hideProgress();
                AccountLockedActivity.start(getActivity());
            }

            @Override
            public void onDeviceNotRecognized() {
                LoginActivity.launch(getActivity());
            }

            @Override
            public void onPasscodeRequired() {
                hideProgress();
                DialogFactory.createUpdateRequiredDialog(getActivity()).show();
            }

            @Override
            public void onPasscodeExpired() {
                LoginActivity.launch(getActivity());
            }
        });
    }

    /**
     * Digit keys add a digit until four are entered, and the delete key removes the last one. The
     * entry that reaches four digits calls onPasscodeComplete.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.key_delete) {
            // Delete on an empty entry does nothing.
            if (passcode.length() > 0) {
                passcode = passcode.substring(0, passcode.length() - 1);
                showEntry();
            }
            return;
        }
        for (int digit = 0; digit < DIGIT_KEYS.length; digit++) {
            // Digits past the fourth are ignored. onPasscodeComplete fires once per full entry,
            // until delete or clearPasscode makes room.
            if (DIGIT_KEYS[digit] == view.getId() && passcode.length() < PASSCODE_LENGTH) {
                // The int digit is appended as text. For example, "12" + 3 gives "123".
                passcode = passcode + digit;
                showEntry();
                if (passcode.length() == PASSCODE_LENGTH) {
                    onPasscodeComplete();
                }
            }
        }
    }

    public final void clearPasscode() {
        passcode = "";
        showEntry();
    }

    /**
     * Logs in with the entered passcode as the PIN. Each call starts a new login, so a passcode
     * entered after a rejection is checked again.
     */
    public final void submitPasscode() {
        Bundle args = new Bundle();
        args.putString("pin", passcode);
        pinAuthHandler.destroyLoader(getLoaderManager());
        pinAuthHandler.initLoader(getLoaderManager(), args);
    }

    public final void displayErrorText(String message) {
        showBannerText(message);
    }

    public final void showErrorResource(int messageResId) {
        showBannerResource(messageResId);
    }

    public final void clearError() {
        hideBanner();
    }

    public final void hideError() {
        hideBanner();
    }

    /**
     * One dot per entered digit.
     */
    private void showEntry() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < passcode.length(); i++) {
            // Only dots are shown, never the digits.
            dots.append('\u25CF');
        }
        passcodeEntry.setText(dots);
    }
}

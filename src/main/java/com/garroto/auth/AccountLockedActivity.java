/*
 * Shows a fixed locked-account error page with two actions: retry opens login, and unlink asks the
 * service to unlink this device. The shared error layout's middle button is hidden.
 * BasePasscodeFragment opens this screen when a PIN login reports a locked account.
 */
package com.garroto.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.auth.services.LorvolorService;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

/**
 * Tells the user that the account is locked. Retry goes back to login; unlink removes this device,
 * and the unlink event then opens login.
 */
public class AccountLockedActivity extends PasscodeProtectedActivity implements View.OnClickListener {

    @InjectView(R.id.error_title) TextView titleView;
    @InjectView(R.id.error_message) TextView messageView;
    @InjectView(R.id.btn_top) Button retryButton;
    @InjectView(R.id.btn_single) Button singleButton;
    @InjectView(R.id.btn_bottom) Button unlinkButton;

    @Inject StringResources textSetter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountLockedActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_page_with_buttons);
        titleView.setText(textSetter.lookupString(R.string.account_locked_title));
        messageView.setText(textSetter.lookupString(R.string.account_locked_message));
        // The shared layout has three buttons; only the top and bottom ones are used here.
        singleButton.setVisibility(View.GONE);
        retryButton.setText(textSetter.lookupString(R.string.login_account_locked_retry));
        retryButton.setOnClickListener(this);
        unlinkButton.setText(textSetter.lookupString(R.string.login_account_locked_unlink));
        unlinkButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so it dispatches on the view id; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_top:
                LoginActivity.launch(this);
                break;
            case R.id.btn_bottom:
                // This only starts the unlink; the screen stays open until the unlink event opens
                // login.
                LorvolorService.unlink(this);
                break;
        }
    }

    @Override
    protected int getScreenTag() {
        return R.string.screen_tag_account_locked;
    }

    @Override
    public boolean isPasscodeEnabled() {
        // Reports passcode protection as disabled for this screen, which is reached from a failed
        // PIN login.
        return false;
    }
}

package com.garroto.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garroto.R;
import com.garroto.auth.services.LorvolorService;
import com.garroto.base.ProgressTracker;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

/**
 * Asks the user to accept the updated terms. The result goes back to the locked screen under
 * request code 884: RESULT_OK when accepted, RESULT_CANCELED when declined or left.
 */
public class TermsAcceptanceActivity extends PasscodeProtectedActivity implements View.OnClickListener {

    @InjectView(R.id.btn_positive)
    Button positiveButton;
    @InjectView(R.id.btn_negative)
    Button negativeButton;

    @Inject
    StringResources textSetter;

    @Inject
    ProgressTracker memoryPrefsManager;

    /**
     * The terms version the user is asked to accept.
     */
    float version;

    public static void launch(Activity activity, float oldVersion) {
        Intent intent = new Intent(activity, TermsAcceptanceActivity.class);
        // Stored under TERMS_VERSION; onCreate reads it back under the same key.
        intent.putExtra("TERMS_VERSION", oldVersion);
        // The calling screen must check this same request code in onActivityResult.
        activity.startActivityForResult(intent, 884);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_conditions);
        // Without the extra the version is 0.0, and accepting stores 0.0.
        version = getIntent().getFloatExtra("TERMS_VERSION", 0.0f);
        setActionBarTitle(textSetter.lookupString(R.string.terms_and_conditions_update_title));
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        positiveButton.setText(textSetter.lookupString(R.string.general_agree));
        negativeButton.setText(textSetter.lookupString(R.string.general_decline));
    }

    /**
     * Accepting stores the version as the one accepted on this device and records it in the
     * profile; CheckTncTask sends it again if the profile still has an older one.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_positive:
                // The version is stored on the device before the request that records it in the
                // profile.
                memoryPrefsManager.setProgress(version);
                LorvolorService.acceptTnc(this, version);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_negative:
                // Leaving with back gives RESULT_CANCELED as well, since that is Android's default
                // result.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    protected int getScreenTag() {
        return R.string.screen_tag_login_terms;
    }

    @Override
    public boolean isPasscodeEnabled() {
        // This screen is not covered by the passcode lock.
        return false;
    }
}

/*
 * Builds the disabled-device notice on the shared error page with buttons. It fills the title and
 * message from looked-up strings and keeps only the middle button, whose click opens a website
 * address taken from the string resources. SplashScreenActivity.route reaches this screen through
 * start when the stored login state is DEVICE_DISABLED. The screen reports its passcode lock as
 * off.
 */
package com.garroto.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

/**
 * Tells the user that this device has been disabled; the only way on is the website.
 */
public class DeviceDisabledActivity extends PasscodeProtectedActivity implements View.OnClickListener {

    @InjectView(R.id.error_title) TextView titleView;
    @InjectView(R.id.error_message) TextView messageView;
    @InjectView(R.id.btn_top) Button topButton;
    @InjectView(R.id.btn_single) Button singleButton;
    @InjectView(R.id.btn_bottom) Button bottomButton;

    @Inject StringResources textSetter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DeviceDisabledActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected views are bound once the layout is set, so the text, visibility and
        // listener calls that use them must come after this line.
        setContentView(R.layout.error_page_with_buttons);
        titleView.setText(textSetter.lookupString(R.string.device_locked_title));
        messageView.setText(textSetter.lookupString(R.string.device_locked_message));
        // The shared layout holds three buttons; GONE hides the top and bottom ones so they take
        // no space, leaving the single button.
        topButton.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
        singleButton.setVisibility(View.VISIBLE);
        singleButton.setText(textSetter.lookupString(R.string.device_locked_go_to_web));
        singleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The address is a string resource parsed into a Uri, and ACTION_VIEW lets the system
        // choose an app to open it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(textSetter.lookupString(R.string.device_locked_website)));
        startActivity(intent);
    }

    @Override
    protected int getScreenTag() {
        return R.string.screen_tag_device_disabled;
    }

    /**
     * Returns false, as TermsAcceptanceActivity also does, so this notice reports no passcode lock
     * of its own.
     */
    @Override
    public boolean isPasscodeEnabled() {
        return false;
    }
}

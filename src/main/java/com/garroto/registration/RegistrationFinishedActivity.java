/*
 * Shows the registration-complete screen, greeting the user by the "name" extra or with a no-name
 * message when it is empty. The top button records an add-payment-account analytics event with
 * registration as its source, opens payment account type selection with AccountScreen.GO_TO_HOME,
 * and closes this screen. The bottom button just closes it with the exit transition. Creating the
 * screen also clears the stored accounts-exist flag.
 */
package com.garroto.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.models.AccountScreen;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.accounts.PaymentEvent;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.StringUtils;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

/**
 * Displays a registration complete message
 */
public class RegistrationFinishedActivity extends PasscodeProtectedActivity {

    @Inject
    StringResources textSetter;

    /**
     * Start the registration complete activity.
     * @param context Context launching the activity.
     * @param name Name of the user signing up.
     */
    public static void start(Context context, String name) {
        Intent intent = new Intent(context, RegistrationFinishedActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_profile);

        String name = getIntent().getStringExtra("name");

        // With a name such as Ana, the name is substituted into the formatted message's
        // placeholder; an empty name selects the message without a name.
        String registrationFinishMessage = StringUtils.isEmpty(name) ?
                        textSetter.lookupString(R.string.registration_complete_message_no_name)
                        : String.format(textSetter.lookupString(R.string.registration_complete_message), name);

        final TextView congratulationsText = (TextView) findViewById(R.id.congratulations);
        congratulationsText.setText(registrationFinishMessage);

        final Button topButton = (Button) findViewById(R.id.btn_top);
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is started before its source attribute is recorded, so the attribute
                // belongs to this add-account event.
                AnalyticsManager.startEvent(RegistrationFinishedActivity.this, AnalyticsEventType
                                .ADD_PAYMENT_ACCOUNT_EVENT);
                AnalyticsManager.recordAttribute(RegistrationFinishedActivity.this,
                        new PaymentEvent("Source", "Registration"));
                SelectPaymentAccountTypeActivity
                                .start(RegistrationFinishedActivity.this, AccountScreen.GO_TO_HOME);
                // Closes this screen so that going back from account selection does not return
                // here.
                finish();
            }
        });

        final Button bottomButton = (Button) findViewById(R.id.btn_bottom);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ActivityTransitions.applyExitTransition(RegistrationFinishedActivity.this);
            }
        });

        // Runs on every creation of this screen, after the buttons are wired.
        DefaultAccountPrefs.clearAccountsExist(this);
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_registration_successful;
    }

    @Override
    public final boolean isPasscodeEnabled() {
        // Returns true here, where RegistrationActivity returns false.
        return true;
    }
}

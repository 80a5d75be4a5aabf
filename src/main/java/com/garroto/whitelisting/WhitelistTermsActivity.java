/*
 * Terms screen opened after the email lookup, with the email extra in its intent. Agreeing
 * forwards that intent to login. Declining, pressing back and finishIfAllowed all relaunch the
 * launch screen with a back transition.
 */
package com.garroto.whitelisting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garroto.R;
import com.garroto.auth.LoginActivity;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.base.activities.IntentBuilder;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

public class WhitelistTermsActivity extends PasscodeProtectedActivity implements View.OnClickListener{
	@InjectView(R.id.btn_positive)
	Button positiveButton;
	@InjectView(R.id.btn_negative)
	Button negativeButton;
	
	@Inject
	StringResources textSetter;
	
	public static void launch(Context context, Bundle b) {
		IntentBuilder builder = new IntentBuilder(context);
		builder.activityClass = WhitelistTermsActivity.class;
		// The bundle passed in holds EXTRA_WHITELIST_EMAIL from the base callback.
		builder.withExtras(b).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_and_conditions);
		setActionBarTitle(textSetter.lookupString(R.string.registration_terms_and_conditions));
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		positiveButton.setText(textSetter.lookupString(R.string.general_agree));
		negativeButton.setText(textSetter.lookupString(R.string.general_decline));
	}

	@Override
	protected final int getScreenTag() {
		return R.string.screen_tag_registration_terms;
	}

	@Override
	public final boolean isPasscodeEnabled() {
		// Turns off the base class's passcode check for this screen.
		return false;
	}
	@Override
	public void onBackPressed() {
		// Back does not close this screen. It relaunches the launch screen, which asks for the
		// task to be cleared.
		exitToLaunch();
	}
	@Override
	protected final void finishIfAllowed() {
		exitToLaunch();	
	}
	private void exitToLaunch() {
		WhitelistLaunchActivity.launch(this);
		ActivityTransitions.transitionBack(this);
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.btn_positive:
				// Passes this screen's own intent to login, so the email extra goes with it.
				LoginActivity.launchWithIntent(this, getIntent());
				break;
			case R.id.btn_negative:
				exitToLaunch();
				break;
		}
	}
}

/*
 * Entry screen of the invitation flow. It has one button for checking an email that already has an
 * invitation and one for requesting an invitation. onCreate clears the stored whitelist email
 * every time, so earlier input does not carry into a new attempt.
 */
package com.garroto.whitelisting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garroto.R;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.activities.IntentBuilder;
import com.garroto.base.activities.ProgressBarActivity;
import com.garroto.base.util.ActivityTransitions;

import roboguice.inject.InjectView;

public class WhitelistLaunchActivity extends ProgressBarActivity implements View.OnClickListener {
	
	@InjectView(R.id.have_invitation)
	Button haveInvitationButton;
	
	@InjectView(R.id.need_invitation)
	Button needInvitationButton;
	
	public static void launch(final Context context) {
		// The terms screen and the 404 dialog call this to return here. Unlike the other
		// launchers, it asks the builder to clear the task and start a new one.
		IntentBuilder b = new IntentBuilder(context);
		b.activityClass = WhitelistLaunchActivity.class;
		b.clearTask().newTask().start();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whitelist_launch);
		
		haveInvitationButton.setOnClickListener(this);
		needInvitationButton.setOnClickListener(this);
		// Returning false leaves the long press unconsumed.
		needInvitationButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// No op
				return false;
			}
		});
		
		DefaultAccountPrefs.setWhitelistEmail(this, null);
	}
	
	@Override
	public void onClick(View view) {
		// Each button opens its screen with a forward transition. Views with other ids are
		// ignored.
		switch (view.getId()) {
			case R.id.have_invitation:
				WhitelistVerifyEmailActivity.launch(this);
				ActivityTransitions.transitionForward(this);
				break;
			case R.id.need_invitation:
				WhitelistSignUpActivity.launch(this);
				ActivityTransitions.transitionForward(this);
				break;
		}
	}
}

/*
 * Sign-up variant of the invitation screen. It reveals the blue submit button with the sign-up
 * title and subtitle, and keeps the base default of no bottom button. Submitting runs the same
 * email lookup as the base.
 */
package com.garroto.whitelisting;

import android.content.Context;

import com.garroto.R;
import com.garroto.base.activities.IntentBuilder;

public class WhitelistSignUpActivity extends BaseWhitelistInvitationActivity {
	/**
	 * Launches the activity.
	 * 
	 * @param context
	 *            A {@link Context} used to start the activity.
	 */
	public static void launch(final Context context) {
		IntentBuilder b = new IntentBuilder(context);
		b.activityClass = WhitelistSignUpActivity.class;
		// Starts without task flags, unlike the launch screen.
		b.start();
	}
	
	@Override
	protected final int getTitleRes() {
		return R.string.whitelist_sign_up;
	}
	
	@Override
	protected final int getSubtitleRes() {
		return R.string.whitelist_let_you_know;
	}
	
	@Override
	protected final int getSubtitleColor() {
		return R.color.mcx_blue;
	}
	
	@Override
	protected final int getSubmitButtonId() {
		return R.id.submit_blue;
	}
	
	@Override
	protected final int getSubmitButtonTextRes() {
		return R.string.general_submit;
	}
}

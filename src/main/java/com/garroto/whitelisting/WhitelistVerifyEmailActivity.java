/*
 * Verify-email variant of the invitation screen. It uses the yellow submit button and grey
 * subtitle, and it is the variant that turns on the bottom button. The bottom button opens the
 * sign-up variant with a forward transition.
 */
package com.garroto.whitelisting;

import android.content.Context;

import com.garroto.R;
import com.garroto.base.activities.IntentBuilder;
import com.garroto.base.util.ActivityTransitions;

public class WhitelistVerifyEmailActivity extends BaseWhitelistInvitationActivity {
	/**
	 * Launches the activity.
	 * 
	 * @param context
	 *            A {@link Context} used to start the activity.
	 */
	public static void launch(final Context context) {
		IntentBuilder b = new IntentBuilder(context);
		b.activityClass = WhitelistVerifyEmailActivity.class;
		b.start();
	}
	
	@Override
	protected final int getTitleRes() {
		return R.string.whitelist_verify_email;
	}
	
	@Override
	protected final int getSubtitleRes() {
		return R.string.whitelist_enter_email;
	}
	
	@Override
	protected final int getSubtitleColor() {
		return R.color.mcx_text_grey;
	}
	
	@Override
	protected final int getSubmitButtonId() {
		return R.id.submit_yellow;
	}
	
	@Override
	protected final int getSubmitButtonTextRes() {
		return R.string.whitelist_get_started;
	}
	
	@Override
	protected final boolean shouldShowBottomButton() {
		// Returning true makes the base read getBottomButtonTextRes and wire onBottomButtonClick.
		return true;
	}
	
	@Override
	protected final int getBottomButtonTextRes() {
		return R.string.whitelist_need_invite;
	}
	
	@Override
	protected final void onBottomButtonClick() {
		// Opens the sign-up screen on top of this one, without task flags.
		WhitelistSignUpActivity.launch(this);
		ActivityTransitions.transitionForward(WhitelistVerifyEmailActivity.this);
	}
}

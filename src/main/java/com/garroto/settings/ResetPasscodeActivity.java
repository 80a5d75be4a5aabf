/*
 * Screen that hosts ResetPasscodeFragment in a generic fragment container. Once onPasscodeChanged
 * has been called, hasUnsavedChanges returns true and the base class asks before exiting. As a
 * ResetPasscodeActivity, it also makes the base class send the change-passcode analytics event.
 */
package com.garroto.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garroto.R;
import com.garroto.auth.ResetPasscodeFragment;
import com.garroto.base.util.ActivityTransitions;

public class ResetPasscodeActivity extends BaseConfirmExitActivity implements PasscodeChangeListener {
	/**
	 * Only ever set to true, and never reset while the activity lives.
	 */
	private boolean passcodeChanged;

	public static void start(Activity activity) {
		final Intent intent = new Intent(activity, ResetPasscodeActivity.class);
		activity.startActivity(intent);
		ActivityTransitions.transitionIn(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		getOrAddFragment(ResetPasscodeFragment.class);
	}

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_change_passcode_enter_current;
    }

	@Override
	protected final void onRetry() {}

	@Override
	public final void onPasscodeChanged() {
		passcodeChanged = true;
	}

	@Override
	public final int addErrorView() {
		return R.string.screen_tag_change_passcode_warning;
	}

	@Override
	public final boolean hasUnsavedChanges() {
		return passcodeChanged;
	}

	@Override
	public void finish() {
		super.finish();
		ActivityTransitions.transitionOut(this);
	}
}

/*
 * Base screen that intercepts leaving, through the back press or finishIfAllowed, while
 * hasUnsavedChanges reports true, and shows a confirmation dialog instead. Confirming clears the
 * shared form value store, runs the analytics hook and finishes. The hook sends the
 * change-passcode event only when the screen is a ResetPasscodeActivity. The dialog is built
 * lazily once and is dismissed on pause.
 */
package com.garroto.settings;

import android.app.Dialog;
import android.view.View;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.base.activities.BaseRetryActivity;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.form.views.FormValueStore;
import com.google.inject.Inject;

public abstract class BaseConfirmExitActivity extends BaseRetryActivity {

	@Inject
	public FormValueStore formInputManager;

	public Dialog exitDialog;

	@Override
	protected void onPause() {
		// exitDialog stays non-null after dismissal, so the next exit attempt reuses the same
		// dialog.
		if (exitDialog != null) {
			exitDialog.dismiss();
		}
		super.onPause();
	}

	protected void confirmExit() {
		formInputManager.clearAll();
		onIdentityError();
		finish();
	}

	@Override
	protected void finishIfAllowed() {
		// When no confirmation is needed, the normal finish runs first and the analytics hook runs
		// after it.
		if (!showExitConfirmation()) {
			super.finishIfAllowed();
			onIdentityError();
		}
	}

	@Override
	public void onBackPressed() {
		if (!showExitConfirmation()) {
			super.onBackPressed();
			onIdentityError();
		}
	}

	private boolean showExitConfirmation() {
		// show a confirmation dialog when there are unsaved changes; the dialog is built once
		if (hasUnsavedChanges()) {
			if (exitDialog == null) {
				final View.OnClickListener okListener = new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						confirmExit();
					}
				};
				final DialogBuilder builder = new DialogBuilder(this);
				builder.setTitle(R.string.general_confirm_exit);
				builder.setMessage(R.string.general_confirm_exit_dialog_message);
				builder.setLeftButton(R.string.general_cancel, null);
				builder.setRightButton(R.string.pay_confirm_amount_confirm, okListener);
				exitDialog = builder.build();
			}
			// Tags the subclass's warning screen each time the dialog is shown; addErrorView
			// returns a string resource id.
			analyticsInterface.tagErrorCount(addErrorView());
			exitDialog.show();
			return true;
		}
		return false;
	}

	protected abstract int addErrorView();

	protected abstract boolean hasUnsavedChanges();

	private void onIdentityError() {
		if (this instanceof ResetPasscodeActivity)
			AnalyticsManager.sendEvent(this, AnalyticsEventType.CHANGE_PASSCODE_EVENT);
	}
}

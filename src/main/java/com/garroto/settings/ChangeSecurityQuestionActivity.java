/*
 * Screen for changing security questions and answers. onCreate binds the user service and
 * registers a bus listener. When the service connects, the listener requests the MFA questions,
 * and their arrival fills the question fragment and shows its footer. Submitting answers calls
 * onPositive and sends the update; success finishes the screen and failure shows an error banner.
 * After any pause the questions are fetched again on resume, and entered text makes the base class
 * ask before exiting.
 */
package com.garroto.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.services.UserServiceConnection;
import com.garroto.base.payment.Config;
import com.garroto.base.payment.ExtendedEntity;
import com.garroto.base.payment.ProfileHolder;
import com.garroto.base.payment.ValueList;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.StringUtils;
import com.garroto.base.validation.AnswerValidationField;
import com.garroto.registration.SecurityQuestionCallbacks;
import com.garroto.registration.SecurityQuestionFragment;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.util.HashMap;

public class ChangeSecurityQuestionActivity extends BaseConfirmExitActivity implements SecurityQuestionCallbacks {
	/**
	 * Looked up by tag in onCreate, so the layout must contain a fragment tagged
	 * security_questions; later methods dereference it without re-fetching.
	 */
	SecurityQuestionFragment questionFragment;

	@Inject
	com.squareup.otto.Bus bus;

	@Inject
	UserServiceConnection userServiceConnection;

	/**
	 * Set on every pause and cleared once onResume has requested the reload.
	 */
	boolean pausedForReconnect = false;

	/**
	 * Registered with the bus from onCreate until onDestroy.
	 */
	BusEvents busListener = new BusEvents();

	public static void start(Activity activity) {
		final Intent intent = new Intent(activity, ChangeSecurityQuestionActivity.class);
		activity.startActivity(intent);
		ActivityTransitions.transitionIn(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_change_security_questions);
		questionFragment = ((SecurityQuestionFragment)getSupportFragmentManager().findFragmentByTag("security_questions"));
		questionFragment.submitPending = true;

		// clear loading data from the fragments
		findViewById(R.id.progress).setVisibility(View.GONE);
		findViewById(R.id.progress_text1).setVisibility(View.GONE);
		findViewById(R.id.progress_text2).setVisibility(View.GONE);
		findViewById(R.id.progress_text3).setVisibility(View.GONE);

		// create service relationships
		userServiceConnection.bindService(this);
		bus.register(busListener);

		// This onPositive is balanced by onNegative in onRetrieveMfaSuccess once the questions
		// arrive.
		onPositive();
	}

	@Override
	protected void onResume() {
		// The footer and prompt stay hidden while no questions are loaded; onRetrieveMfaSuccess
		// makes them visible.
		if (questionFragment.questionViews.isEmpty()) {
			findViewById(R.id.security_questions_footer).setVisibility(View.GONE);
			findViewById(R.id.please_set_up_security_questions).setVisibility(View.GONE);
		}
		super.onResume();
		// The first resume after onCreate skips this because only onPause sets the flag; there the
		// service-connected event triggers the first fetch.
		if (pausedForReconnect) { // reload the questions after a pause
			userServiceConnection.retrieveMfaQuestions();
			pausedForReconnect = false;
		}
	}

	@Override
	public void onPause() {
		// Set before super, so the next onResume refetches; the base onPause also dismisses any
		// open exit dialog.
		pausedForReconnect = true;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unbinds and unregisters before super.onDestroy, so the bus stops delivering events to
		// the listener once the activity is gone.
		userServiceConnection.unbindService(this);
		bus.unregister(busListener);
		super.onDestroy();
	}

	@Override
	protected final int getScreenTag() {
		return R.string.screen_tag_registration_select_security_question;
	}

	@Override
	protected final void onRetry() {
		// Retry is not supported on this screen; calling it throws IllegalStateException.
		throw new IllegalStateException("Retry clicked in change password screen?");
	}

	@Override
	public final int addErrorView() {
		// String resource id that the base class tags each time the exit-confirmation dialog
		// appears.
		return R.string.screen_tag_change_security_question_warning;
	}

    /**
     * The base class either shows the exit dialog or goes back; the exit transition is applied
     * afterwards whichever branch was taken.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityTransitions.transitionOut(this);
    }

    @Override
	public final boolean hasUnsavedChanges() {
		// unsaved when any chosen question or typed answer has text
		final SecurityQuestionFragment fragment = questionFragment;

		// A null question list or a null answer list counts as no changes.
		if (fragment.questionViews != null && fragment.answerFields != null) {

			// Worked case: one dropdown showing a chosen question with every answer blank returns
			// true in this first loop; all dropdowns and answers empty reaches the final false.
			for (final TextView dropDownButton : fragment.questionViews) {
				if (StringUtils.hasText(dropDownButton.getText()))
                {
                    return true;
                }
			}

			for (final AnswerValidationField validationField : fragment.answerFields) {
				if (StringUtils.hasText(validationField.getText())) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public final void finishIfAllowed() {
		// As with back, the base call may show the exit dialog instead of finishing, and the
		// transition is applied in either case.
		super.finishIfAllowed();
		ActivityTransitions.transitionOut(this);
	}

	@Override
	public final boolean isPasscodeEnabled() {
		return true;
	}

	@Override
	public final void onSecurityQuestionsEntered(final HashMap<String, String> updated) {
		// onPositive is called before the update is sent and is balanced by onNegative in
		// whichever update handler fires.
		onPositive();
		userServiceConnection.updateMfaAnswers(updated);
	}

	@Override
	public final void onRegistrationError(final String errorTitle, final String error) {
		showErrorBanner(error);
	}

	/**
	 * Otto delivers events to these methods by parameter type: ExtendedEntity for service
	 * connection, ValueList for loaded questions, Config for a successful update and ProfileHolder
	 * for a failed one.
	 */
	public final class BusEvents {
		@Subscribe
		public final void onServiceConnected(ExtendedEntity status) {
			// Runs on each connection event, so the first fetch waits until the service has bound.
			userServiceConnection.retrieveMfaQuestions();
		}

		@Subscribe
		public final void onRetrieveMfaSuccess(final ValueList result) {
			onNegative();
			// Shows the returned question values and reveals the footer and prompt that onResume
			// hid while the list was empty.
			if (questionFragment != null) {
				questionFragment.showQuestions(result.values);
				findViewById(R.id.security_questions_footer).setVisibility(View.VISIBLE);
				findViewById(R.id.please_set_up_security_questions).setVisibility(View.VISIBLE);
			}
		}

		@Subscribe
		public final void onUpdateMfaSuccess(final Config result) {
			onNegative();
			// Calls finish directly rather than finishIfAllowed, so no exit dialog appears even
			// though the fields hold text.
			finish();
			ActivityTransitions.transitionOut(ChangeSecurityQuestionActivity.this);
		}

		@Subscribe
		public final void onUpdateMfaError(final ProfileHolder result) {
			onNegative();
			// The banner text comes from the error info formatted for this activity, and the
			// screen stays open with its input intact.
			showErrorBanner(result.info.formatMessage(ChangeSecurityQuestionActivity.this, true));
		}
	}
}

/*
 * Base screen for the invitation flow. It collects an email, validates it, and runs an email
 * lookup whose callback decides where to go next. Subclasses supply the title, subtitle, subtitle
 * color, which submit button to reveal and its text, and optionally a bottom button. A submit
 * click calls onPositive and then starts the loader. Every outcome in the callback starts with
 * onNegative, then opens the terms screen, a dialog or an error banner. onPause tears down the
 * loader.
 */
package com.garroto.whitelisting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.EventRegistry;
import com.garroto.auth.login.EmailLoginHandler;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.activities.ProgressBarActivity;
import com.garroto.base.errors.SdkException;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.DialogFactory;
import com.garroto.base.validation.EmailValidationField;
import com.garroto.base.validation.ValidationField;
import com.garroto.base.validation.ValidationForm;
import com.garroto.base.validation.ValidationListener;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

@SuppressWarnings("deprecation")
public abstract class BaseWhitelistInvitationActivity extends ProgressBarActivity {
	
	@InjectView(R.id.logo)
	ImageView logoView;
	@InjectView(R.id.title)
	TextView titleView;
	@InjectView(R.id.title_subtext)
	TextView subtitleView;
	@InjectView(R.id.bottom_text)
	TextView bottomTextView;
	@InjectView(R.id.bottom_button)
	Button bottomButton;
	@InjectView(R.id.email)
	EmailValidationField emailField;
	@InjectView(R.id.enter_container)
	ValidationForm form;
	
	@Inject
	StringResources textSetter;
	
	@Deprecated
	BaseWhitelistInvitationActivity.ValidationCallback callback = new BaseWhitelistInvitationActivity.ValidationCallback();
	@Deprecated
	EmailLoginHandler accountLoader;
	
	Dialog dialog;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whitelist_invitation);
		// The injected view fields are used only after setContentView has set the layout.
		logoView.setImageDrawable(getResources().getDrawable(R.drawable.logo_big));
		titleView.setText(this.textSetter.lookupString(getTitleRes()));
		subtitleView.setText(this.textSetter.lookupString(getSubtitleRes()));
		subtitleView.setTextColor(getResources().getColor(getSubtitleColor()));
		// The subclass picks which submit button in the layout is made visible. Here that is
		// either submit_blue or submit_yellow.
		Button submit = (Button) findViewById(getSubmitButtonId());
		submit.setVisibility(View.VISIBLE);
		submit.setText(this.textSetter.lookupString(getSubmitButtonTextRes()));
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a valid email starts a lookup. onPositive runs before the loader starts,
				// and each callback outcome calls onNegative.
				if (emailField.validate()) {
					onPositive();
					Bundle args = new Bundle();
					args.putString("email", emailField.getText());
					// The email is passed under "email". accountLoader is created at the end of
					// onCreate, before any click can arrive.
					accountLoader.initLoader(getSupportLoaderManager(), args);
				}
			}
		});
		bottomTextView.setText(this.textSetter.lookupString(R.string.whitelist_signup_terms));
		if (shouldShowBottomButton()) {
			bottomButton.setVisibility(View.VISIBLE);
			bottomButton.setText(this.textSetter.lookupString(getBottomButtonTextRes()));
			bottomButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBottomButtonClick();
				}
			});
		}

		// Focusing the form, or validating any field, hides the banner that onFailure shows.
		form.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					hideBanner();
				}
			}
		});

		form.addListener(new ValidationListener() {
			@Override
			public void onFieldValidated(ValidationField field) {
				hideBanner();
			}
		});

		// A new handler, tied to the shared callback, is created on every onCreate.
		accountLoader = new EmailLoginHandler(this, callback);
	}
	
	/**
	 * Success and cancellation both open the terms screen, passing the email under
	 * EXTRA_WHITELIST_EMAIL. They differ only in the needs-to-register flag they store: false on
	 * success, true on cancellation.
	 */
	@Deprecated
	final class ValidationCallback implements EmailLoginHandler.EmailAuthListener {
		
		@Override
		public final void onSuccess() {
			onNegative();

			Bundle b = new Bundle();
			b.putString("EXTRA_WHITELIST_EMAIL", emailField.getText());
			DefaultAccountPrefs.setNeedsToRegister(BaseWhitelistInvitationActivity.this, false);
			WhitelistTermsActivity.launch(BaseWhitelistInvitationActivity.this, b);
			ActivityTransitions.transitionForward(BaseWhitelistInvitationActivity.this);
		}
		
		@Override
		public final void onCancelled() {
			onNegative();

			Bundle b = new Bundle();
			b.putString("EXTRA_WHITELIST_EMAIL", emailField.getText());
			DefaultAccountPrefs.setNeedsToRegister(BaseWhitelistInvitationActivity.this, true);
			WhitelistTermsActivity.launch(BaseWhitelistInvitationActivity.this, b);
			ActivityTransitions.transitionForward(BaseWhitelistInvitationActivity.this);
		}
		
		@Override
		public final void onFailure(SdkException e) {
			// Every failure is reported first. A 404 shows a dialog whose action returns to the
			// launch screen. Any other status shows the formatted message as a banner.
			EventRegistry.reportError("Email Validation Error", e.formatMessage(BaseWhitelistInvitationActivity.this, true), -1, BaseWhitelistInvitationActivity.this);
			onNegative();
			if (e.statusCode == 404) {
				// The dialog is built on the first 404 and reused on later ones, so repeated
				// failures never stack new dialogs.
				if (BaseWhitelistInvitationActivity.this.dialog == null) {
					BaseWhitelistInvitationActivity.this.dialog = DialogFactory
							.createMessageDialogWithAction(BaseWhitelistInvitationActivity.this,
									BaseWhitelistInvitationActivity.this.textSetter.lookupString(R.string.whitelist_thanks_for_signing_up),
									BaseWhitelistInvitationActivity.this.textSetter.lookupString(R.string.whitelist_hang_tight),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											WhitelistLaunchActivity.launch(BaseWhitelistInvitationActivity.this);
										}
									});
				}
				
				BaseWhitelistInvitationActivity.this.dialog.show();
			} else {
				showErrorBanner(e.formatMessage(BaseWhitelistInvitationActivity.this, true));
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// The back transition runs after the superclass has handled back.
		ActivityTransitions.transitionBack(BaseWhitelistInvitationActivity.this);
	}
	
	/**
	 * Returns the title string's resource ID.
	 * 
	 * @return A title string resource ID.
	 */
	protected abstract int getTitleRes();
	
	/**
	 * Returns the subtitle string's resource ID.
	 * 
	 * @return A subtitle string resource ID.
	 */
	protected abstract int getSubtitleRes();
	
	/**
	 * Returns the subtitle text color's resource ID.
	 * 
	 * @return A color resource ID.
	 */
	protected abstract  int getSubtitleColor();
	
	/**
	 * Returns the submit button's resource ID.
	 * 
	 * @return A button ID.
	 */
	protected abstract int getSubmitButtonId();
	
	/**
	 * Returns the submit button's text string resource ID.
	 * 
	 * @return A string resource ID.
	 */
	protected abstract int getSubmitButtonTextRes();
	
	/**
	 * Returns whether the bottom button should be shown.
	 * 
	 * @return True if the bottom button should be shown.
	 */
	protected boolean shouldShowBottomButton() {
		// By default the bottom button stays hidden. getBottomButtonTextRes and
		// onBottomButtonClick are used only when this returns true.
		return false;
	}
	
	/**
	 * Returns the bottom button's text. Only used if the bottom button is
	 * shown.
	 * 
	 * @return The resource ID of the bottom button's text.
	 */
	protected int getBottomButtonTextRes() {
		return 0;
	}
	
	/**
	 * Called when the bottom button is clicked.
	 */
	protected void onBottomButtonClick() {
	}
	
	@Override
	protected void onPause() {
		// Destroys the lookup loader on every pause, before calling super.onPause.
		accountLoader.destroyLoader(getSupportLoaderManager());
		super.onPause();
	}
}

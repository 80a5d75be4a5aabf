/*
 * Screen for editing first name, last name and phone. It is launched for a result with a
 * CustomerInfo extra, fills the form from it and records edits so the base class can confirm an
 * exit. Save validates the form, builds an UpdateCustomer and sends it through LorvolorService.
 * The bus listener then either returns the edited profile with RESULT_OK and finishes, or shows a
 * network or generic error. The user service stays bound only between onStart and onStop.
 */
package com.garroto.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.analytics.settings.SettingsEvent;
import com.garroto.auth.services.LorvolorService;
import com.garroto.base.customer.CustomerInfo;
import com.garroto.base.errors.ErrorDispatcher;
import com.garroto.base.event.ReceiptEvent;
import com.garroto.base.services.UserServiceConnection;
import com.garroto.base.payment.DefaultHolder;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.ToastFactory;
import com.garroto.base.validation.ValidationField;
import com.garroto.base.validation.ValidationListener;
import com.garroto.resources.StringResources;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.UpdateCustomer;

import roboguice.inject.InjectView;

public class EditProfileActivity extends BaseConfirmExitActivity implements View.OnClickListener {
	@InjectView(R.id.profile_form)
	EditProfileValidationForm profileForm;

	@Inject
	com.squareup.otto.Bus bus;

	@Inject
	StringResources textSetter;

	@Inject
	UserServiceConnection userServiceConnection;

	/**
	 * Becomes true the first time any field reports validation after the initial validateAll in
	 * onCreate, and is never reset; it is the whole unsaved-changes test.
	 */
	boolean profileChanged;

	BusEvents busListener = new BusEvents();

	public static void start(Activity activity, CustomerInfo profile) {
		final Intent intent = new Intent(activity, EditProfileActivity.class);
		intent.putExtra("profile_data", profile);
		// Request code 2; on RESULT_OK the caller gets the saved profile back under profile_data.
		activity.startActivityForResult(intent, 2);
		ActivityTransitions.transitionIn(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_profile);

		profileForm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public final void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					hideBanner();
				}
			}
		});

		// Without the extra, the form keeps the blank CustomerInfo it was created with.
		if (getIntent().hasExtra("profile_data")) {
			profileForm.setProfile((CustomerInfo) getIntent().getSerializableExtra("profile_data"));
		}
		// This pass runs before the listener is attached, so the initial validation does not mark
		// the profile as changed.
		profileForm.validateAll();
		profileForm.addListener(new ValidationListener() {
			@Override
			public final void onFieldValidated(ValidationField field) {
				profileChanged = true;
			}
		});
		((Button) findViewById(R.id.btn_save)).setOnClickListener(this);
		// On the keyboard's Done action the phone field loses focus and the keyboard is hidden;
		// returning false leaves the action's default handling in place.
		profileForm.getPhoneField().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					profileForm.getPhoneField().clearFocus();
					ActivityTransitions.hideKeyboard(EditProfileActivity.this);
				}
				return false;
			}
		});
		bus.register(busListener);

	}

	@Override
	protected void onDestroy() {
		bus.unregister(busListener);
		super.onDestroy();
	}

	@Override
	public final int addErrorView() {
		return R.string.screen_tag_edit_profile_warning;
	}

	@Override
	protected final void onRetry() {}

	@Override
	public final boolean hasUnsavedChanges() {
		return profileChanged;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The service is bound only while started; the bus stays registered until destroy.
		userServiceConnection.bindService(this);
	}

	@Override
	protected void onStop() {
		userServiceConnection.unbindService(this);
		super.onStop();
	}

	@Override
	protected final int getScreenTag() {
		return R.string.screen_tag_settings_edit_profile;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_save:
				profileForm.clearFocus();
				hideBanner();

				if (profileForm.validateAll()) {
					onPositive();
					// getProfile copies the three field texts into the form's CustomerInfo; the
					// email is not a form field and comes unchanged from the profile set at
					// launch.
					final CustomerInfo profile = profileForm.getProfile();
					UpdateCustomer customer = new UpdateCustomer();
					customer.setFirstName(profile.firstName);
					customer.setLastName(profile.lastName);
					customer.setEmail(profile.email);
					// Dashes are stripped only in the copy that is sent, so 555-123-4567 goes out
					// as 5551234567; the email is also used as the username.
					customer.setPhone(profile.phone.replace("-", ""));
					customer.setUsername(profile.email);
					// The onPositive above is balanced by onNegative in both BusEvents handlers.
					LorvolorService.updateProfile(EditProfileActivity.this, customer);
				}
				else {
                    // Invalid input is reported under this screen's tag and shown as a banner, and
                    // no update is sent.
                    EventRegistry.reportErrorCode("Edit Profile Error", R.string.error_invalid_information, R.string.screen_tag_settings_edit_profile, this);
                    showErrorBanner(textSetter.lookupString(R.string.error_invalid_information));
                }
				break;
		}
	}

    /**
     * The base class picks between the exit dialog and going back; the exit transition is applied
     * after either.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityTransitions.transitionOut(this);
    }

    @Override
	public final void finishIfAllowed() {
		super.finishIfAllowed();
		ActivityTransitions.transitionOut(this);
	}

	/**
	 * Otto routes events by parameter type: a ReceiptEvent is handled as success and a
	 * DefaultHolder as failure.
	 */
	final class BusEvents {
		@Subscribe
		public final void onProfileUpdateSuccess(ReceiptEvent event) {
			AnalyticsManager.recordAttribute(EditProfileActivity.this, new SettingsEvent("Edit Profile", "Yes"));
			analyticsInterface.tagErrorCount(R.string.screen_tag_edit_profile_success);
			onNegative();
			Intent intent = new Intent();
			// Returns the form's profile with the edited names and phone; the phone here keeps any
			// dashes the user typed.
			intent.putExtra("profile_data", profileForm.getProfile());
			setResult(Activity.RESULT_OK, intent);
			// Calls finish directly, so no exit confirmation appears even though profileChanged is
			// true.
			finish();
			ToastFactory.createSuccessToast(EditProfileActivity.this, textSetter.lookupString(R.string.settings_profile_saved)).show();
			ActivityTransitions.transitionOut(EditProfileActivity.this);
		}

		@Subscribe
		public final void onUpdateFailed(DefaultHolder result) {
			AnalyticsManager.recordAttribute(EditProfileActivity.this, new SettingsEvent.ErrorEvent());
			analyticsInterface.tagErrorCount(R.string.screen_tag_edit_profile_error);
            // A known error is reported as no network connection in a banner; any other error gets
            // a generic failure toast. Both paths call onNegative first.
            if (ErrorDispatcher.isKnownError(result.info)) {
                onNegative();
                EventRegistry.reportErrorCode("Edit Profile Error", R.string.no_network_connection, getScreenTag(), EditProfileActivity.this);
                showErrorBanner(textSetter.lookupString(R.string.no_network_connection));
            } else {
                onNegative();
                //no server message for failure, show generic...
                EventRegistry.reportErrorCode("Edit Profile Error", R.string.edit_profile_failed, getScreenTag(), EditProfileActivity.this);
                ToastFactory.createErrorToast(EditProfileActivity.this, textSetter.lookupString(R.string.edit_profile_failed)).show();
            }
		}
	}
}

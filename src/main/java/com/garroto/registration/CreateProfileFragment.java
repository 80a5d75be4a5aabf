/*
 * Collects a new user's name, email, password, confirmation and phone in a validated form and
 * hands them to the host activity as registration details. Next clicks work through two flags,
 * nextPressed and validationPassed, which the email server-check callbacks share, so submitProfile
 * runs either directly or once the check settles through submitIfReady. Password focus and typing
 * drive a one-time strength hint dialog, a checkmark and error colors. One ValidationListener
 * posts a RegistrationEvent to the bus for each field validated. The host activity must implement
 * RegistrationCallbacks, and onPause tears down the email loader.
 */
package com.garroto.registration;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.EventRegistry;
import com.garroto.analytics.registration.RegistrationEvent;
import com.garroto.auth.login.EmailLoginHandler;
import com.garroto.base.customer.ContactFields;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.errors.SdkException;
import com.garroto.base.fragments.BaseServicesFragment;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.validation.ConfirmPasswordValidationField;
import com.garroto.base.validation.EmailServerValidationField;
import com.garroto.base.validation.NameValidationField;
import com.garroto.base.validation.PasswordValidationField;
import com.garroto.base.validation.ValidationField;
import com.garroto.base.validation.ValidationForm;
import com.garroto.base.validation.ValidationListener;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.InjectView;

public class CreateProfileFragment extends BaseServicesFragment {
	
	// Objects //
		
	Dialog dialog;
	
	// Injection //
	
	@Inject com.squareup.otto.Bus bus;
	@Inject StringResources textSetter;
	
	// Views //
	
	@InjectView(R.id.profile_form) ValidationForm profileForm;
	@InjectView(R.id.first_name_validation) NameValidationField firstNameField;
	@InjectView(R.id.last_name_validation) NameValidationField lastNameField;
	@InjectView(R.id.email_validation) EmailServerValidationField emailField;
	@InjectView(R.id.password_validation) PasswordValidationField passwordField;
	@InjectView(R.id.confirm_password_validation) ConfirmPasswordValidationField confirmPasswordField;
	@InjectView(R.id.phone_validation) ValidationField phoneField;
	@InjectView(R.id.btn_next) Button nextButton;
	@InjectView(R.id.password_checkmark) ImageView passwordCheckmark;
	
	// Fields //
	
	boolean showPasswordStrengthHint = true;
	/**
	 * Runs the email server check; it is built in onViewCreated and its loader is destroyed in
	 * onPause.
	 */
	EmailLoginHandler loader;
	
	// Validation //
	
	boolean nextPressed = false;
	/**
	 * Set only by Next clicks and reset to false at the end of every submitProfile, whether or not
	 * the form was valid.
	 */
	boolean validationPassed = false;

	// Fragment //
	
	@Override
	public final List<ServiceType> getServiceTypes() {
		// Returns a list holding the single service type USER for the base class.
		return toServiceList(ServiceType.USER);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container attaches the returned view
		// itself.
		View view = inflater.inflate(R.layout.fragment_create_profile, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Superclass setup runs first; everything below uses the injected view fields.
		super.onViewCreated(view, savedInstanceState);
		
		passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public final void onFocusChange(View view, boolean hasFocus) {
				// Gaining focus shows the strength hint once; losing focus validates and paints
				// the error red, which the text watcher turns back to blue on the next keystroke.
				if (hasFocus) {
					if (showPasswordStrengthHint) {
						showPasswordStrengthHint = false;
						
						dialog = new DialogBuilder(getActivity())
								.setTitle(R.string.registration_password_strength)
								.setMessage(R.string.registration_password_strength_message)
								.setRightButton(R.string.general_ok, null)
								.build();
						
						// Limit the message area to half of the screen height
						View scrollView = dialog.findViewById(R.id.scrollview_dialog_message);
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
						// Example: a 1920-pixel-tall screen caps the message area at 960 pixels;
						// the cast needs the scroll view's layout params to be LinearLayout
						// params.
						params.height = (int)(ActivityTransitions.getScreenSize(getActivity()).y * 0.5);
						scrollView.setLayoutParams(params);
						
						dialog.show();
					}
				}
				else {
					passwordField.validate();
					passwordField.errorView.setTextColor(getResources().getColor(R.color.red_error_text));
				}
			}
		});
		passwordField.primaryField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public final void afterTextChanged(Editable s) {}
			
			@Override
			public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public final void onTextChanged(CharSequence s, int start, int before, int count) {
				// Revalidates on every keystroke so the checkmark follows the current text, and
				// restores the normal text color and blue error text while typing.
				if (passwordField.validate()) {
					passwordCheckmark.setVisibility(View.VISIBLE);
				}
				else {
					passwordCheckmark.setVisibility(View.GONE);
				}
				passwordField.primaryField.setTextColor(getResources().getColor(android.R.color.primary_text_light));
				passwordField.errorView.setTextColor(getResources().getColor(R.color.mcx_blue));
			}
		});
		
		loader = new EmailLoginHandler(getActivity(), new EmailLoginHandler.EmailAuthListener() {

			@Override
	        public final void onSuccess() {
				// Server accepted the email: mark it, rerun local validation, then submit if a
				// Next click is pending.
				emailField.setIsServerValid(true);
	            emailField.validate();
	            submitIfReady();
	        }

			@Override
			public final void onCancelled() {
                onServerValidationPassed();
            }

			@Override
			public final void onFailure(SdkException error) {
				// A failed check still marks the email server-valid and submits if ready, so the
				// error shows only as a report and banner and does not block registration.
				analytics.tagErrorCount(R.string.screen_tag_registration_create_profile_error);
				emailField.setIsServerValid(true);
	            submitIfReady();
				String errorMessage = error.formatMessage(getActivity(), true);
				EventRegistry.reportError("Email Validation Error", errorMessage, R.string.screen_tag_registration_create_profile_error, getActivity());
				showBannerText(errorMessage);
	            emailField.markValid();
			}
		});	
		
		/**
		 * click on the background of the create profile fragment to make the virtual keyboard disappear
		 */
		profileForm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public final void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					hideKeyboard();
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public final void onClick(View v) {
				// Clearing focus first lets a focused field's focus-loss handling, such as
				// password validation, run before the flags are checked.
				profileForm.clearFocus();
				if (nextPressed) {
					validationPassed = true;
					showLoading();
				} else if (emailField.validate() && !emailField.serverValid) {
	                validationPassed = true;
	                showLoading();
	                emailField.getText();
	                onNextRequested();
	            } else {
					submitProfile();
				}
				// Posted on every click, whichever branch ran.
				bus.post(new RegistrationEvent("Clicked Next", "Yes"));
			}});
		
		phoneField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false leaves the Done action to default handling after focus is
				// dropped and the keyboard hidden.
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					phoneField.clearFocus();
					ActivityTransitions.hideKeyboard(getActivity());
				}
				return false;
			}
		});
		ValidationListener listener = new ValidationListener() {

			@Override
			public final void onFieldValidated(ValidationField field) {
				// Password fields report only "Yes" or an empty string, so their text never
				// reaches the bus; name, email and phone values are posted as typed, and other ids
				// are ignored.
				switch(field.getId()) {
				case R.id.confirm_password_validation:
					bus.post(RegistrationEvent.create("Confirmed Password", confirmPasswordField.getText().isEmpty() ? "" : "Yes"));
					break;
				case R.id.email_validation:
					bus.post(RegistrationEvent.create("Entered Email", emailField.getText()));
					break;
				case R.id.first_name_validation:
					bus.post(RegistrationEvent.create("Entered First Name", firstNameField.getText()));
					break;
				case R.id.last_name_validation:
					bus.post(RegistrationEvent.create("Entered Last Name", lastNameField.getText()));
					break;
				case R.id.password_validation:
					bus.post(RegistrationEvent.create("Entered Password", passwordField.getText().isEmpty() ? "" : "Yes"));
					break;
				case R.id.phone_validation:
					bus.post(RegistrationEvent.create("Entered Phone Number", phoneField.getText()));
					break;
				}
				
			}
		};
		// One listener instance serves all six fields and tells them apart by view id.
		firstNameField.addListener(listener);
		lastNameField.addListener(listener);
		emailField.addListener(listener);
		passwordField.addListener(listener);
		confirmPasswordField.addListener(listener);
		phoneField.addListener(listener);
	}

	@Override
	public void onPause() {
		// Releases the email loader before the superclass pause; loader is set in onViewCreated.
		loader.destroyLoader(getLoaderManager());
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Nothing of its own is saved, so a new fragment instance starts with its flags at their
		// initial values.
		super.onSaveInstanceState(outState);
	}

    @Deprecated
    final void onServerValidationPassed() {
        // Treats the email as server-valid without a server answer, revalidates it and submits if
        // a Next click is pending; reached from onCancelled and onNextRequested.
        emailField.setIsServerValid(true);
        emailField.validate();
        submitIfReady();
    }
	
	final void submitProfile() {
		if (profileForm.validateAll()) {
			hideKeyboard();
			// The host activity must implement RegistrationCallbacks, or this cast throws.
			RegistrationCallbacks callbacks = (RegistrationCallbacks)getActivity();
			ContactFields newCustomer = new ContactFields(firstNameField.getText(), lastNameField.getText(), emailField.getText());
			// Dashes are stripped from the phone before it is stored as key, e.g. 555-123-4567
			// becomes 5551234567.
			newCustomer.key = phoneField.getText().replaceAll("-", "");
			callbacks.onUserDetailsEntered(newCustomer, passwordField.getText(), confirmPasswordField.getText());
		}
		else {
			bus.post(new RegistrationEvent.ErrorEvent());
			analytics.tagErrorCount(R.string.screen_tag_registration_create_profile_error);
			EventRegistry.reportErrorCode("Create Profile Error", R.string.error_invalid_information, R.string.screen_tag_registration_create_profile_error, getActivity());
			showBannerText(textSetter.lookupString(R.string.error_invalid_information));
		}
		// Reset on both outcomes, so submitIfReady cannot submit again until a new Next click sets
		// it.
		validationPassed = false;
	}

    @Deprecated
	public final void onNextRequested() {
		// The flag is set before onServerValidationPassed so its submitIfReady can submit; that
		// call clears the flag, so the following submitIfReady only hides loading.
		nextPressed = true;
		hideKeyboard();
        onServerValidationPassed();
		submitIfReady();
	}

    @Deprecated
	final void submitIfReady() {
        // Example: after onNextRequested sets nextPressed while a click has set validationPassed,
        // this submits; the pending flag and loading indicator are cleared either way.
        if (nextPressed && validationPassed)
            submitProfile();
        nextPressed = false;
        hideLoading();
	}

	final void hideKeyboard() {
		ActivityTransitions.hideKeyboard(getActivity());
	}
}

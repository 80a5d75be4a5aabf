/*
 * Shows the customer's name, email and phone, and launches edit profile, change password, reset
 * passcode, change security question and logout. The profile is requested through
 * LorvolorService.fetchProfile. The result comes back over the Otto bus to
 * SettingsEventSubscriber, which is registered only while the activity is resumed. resumeRefresh
 * decides whether onResume reloads the profile. Logout sends analytics and calls
 * LorvolorService.unlink, and a failure is shown in a dialog that is reused. Opening the screen
 * through start begins the SETTINGS_EVENT analytics event, and leaving by back or finishIfAllowed
 * sends it.
 */
package com.garroto.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.analytics.logout.LogoutEvent;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.auth.services.LorvolorService;
import com.garroto.base.activities.BaseRetryActivity;
import com.garroto.base.customer.CustomerInfo;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.errors.SdkException;
import com.garroto.base.event.ErrorEvent;
import com.garroto.base.event.ErrorStateEvent;
import com.garroto.base.ui.CustomToast;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.ToastFactory;
import com.garroto.registration.holders.ProfileHolder;
import com.garroto.registration.holders.ResponseHolder;
import com.garroto.resources.StringResources;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

/**
 * Activity for launching various settings commands.
 */
public class SettingsActivity extends BaseRetryActivity implements View.OnClickListener {

  @Inject
  Bus bus;

  @Inject
  StringResources textSetter;

  @InjectView(R.id.btn_launchDevOptions)
  Button devOptionsButton;

  /**
   * Starts the settings activity.
   */
  public static void start(final Activity activity) {
    // Starts the event that onBackPressed and finishIfAllowed later send.
    AnalyticsManager.startEvent(activity, AnalyticsEventType.SETTINGS_EVENT);
    Intent i = new Intent(activity, SettingsActivity.class);
    activity.startActivity(i);
    ActivityTransitions.slideFromLeft(activity);
  }

  /**
   * Registered in onResume and unregistered in onPause, so profile and logout results that arrive
   * while the activity is paused are not delivered to it.
   */
  SettingsEventSubscriber busSubscriber = new SettingsEventSubscriber();

  /**
   * Whether the profile is reloaded on resume.
   */
  boolean resumeRefresh = true;

  /**
   * Profile data.
   */
  CustomerInfo profile;

  TextView nameView;
  TextView emailView;
  TextView phoneView;

  /**
   * Built once in onLogoutError and reused for later failures; onPause dismisses it.
   */
  Dialog logoutDialog;
  Dialog secondaryDialog;
  CustomToast profileToast;

  @Override
  protected final int getScreenTag() {
    return R.string.screen_tag_settings;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    // The developer options button is hidden here unconditionally, although its click listener is
    // still attached below.
    devOptionsButton.setVisibility(View.GONE);

    findViewById(R.id.iv_edit_profile).setOnClickListener(this);
    findViewById(R.id.tv_change_password).setOnClickListener(this);
    findViewById(R.id.tv_reset_passcode).setOnClickListener(this);
    findViewById(R.id.btn_logout).setOnClickListener(this);
    devOptionsButton.setOnClickListener(this);
    findViewById(R.id.tv_change_mfa).setOnClickListener(this);

    findViewById(R.id.iv_edit_profile).setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        String content = textSetter.lookupString(R.string.settings_edit_profile);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_simple, null);
        ((TextView) layout.findViewById(R.id.message)).setText(content);
        profileToast = ToastFactory.createToast(getApplicationContext(), layout);
        // Anchors the toast at the top-right, 5 pixels in from the right edge, with a vertical
        // offset equal to the edit icon's bottom edge within its parent, so it appears just below
        // the icon.
        profileToast.setGravity(Gravity.TOP | Gravity.RIGHT, 5,
            findViewById(R.id.iv_edit_profile).getBottom());
        profileToast.show();
        // Returning true consumes the long press so it is not also handled as a click.
        return true;
      }
    });

    nameView = (TextView) findViewById(R.id.profile_name);
    emailView = (TextView) findViewById(R.id.profile_email);
    phoneView = (TextView) findViewById(R.id.profile_phone);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The subscriber is registered before trackScreenView may start a fetch, so the resulting
    // profile event has a receiver.
    bus.register(busSubscriber);
    trackScreenView();
  }

  @Override
  protected void onPause() {
    // Unregisters, then dismisses or cancels any dialog or toast that was created, so none stays
    // on screen over a paused activity.
    bus.unregister(busSubscriber);
    if (logoutDialog != null) {
      logoutDialog.dismiss();
    }
    if (profileToast != null) {
      // clears the toast if it is still hovering
      profileToast.cancel();
    }
    if (secondaryDialog != null) {
      // clears the dialog
      secondaryDialog.dismiss();
    }
    super.onPause();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK for request code 2 is handled. resumeRefresh is cleared because Android
    // delivers results before onResume, so the onResume that follows does not fetch again. If data
    // is null, the displayed profile is left unchanged and still not refetched.
    if (requestCode == 2 && resultCode == RESULT_OK) {
      resumeRefresh = false;
      if (data != null) {
        profile =
            (CustomerInfo) data.getSerializableExtra("profile_data");
        displayProfile();
      }
    }
  }

  /**
   * Fetches only when resumeRefresh is true and the inherited locked flag is false. For example,
   * after Reset Passcode sets resumeRefresh to false, later resumes and unlock events skip the
   * fetch until onRetry sets it true again.
   */
  final void trackScreenView() {
    // the loaded profile arrives through the bus subscriber
    if (resumeRefresh && !locked) {
      showProgress();
      LorvolorService.fetchProfile(this);
    }
  }

  /**
   * The error is reported under the settings screen tag and shown with a retry option, which leads
   * back to onRetry and a forced reload.
   */
  final void onProfileError(SdkException response) {
    EventRegistry.reportError("Retrieve Profile Error", response.formatMessage(this, true),
        R.string.screen_tag_settings, SettingsActivity.this);
    hideProgress();
    showRetryError(response.getTitle(SettingsActivity.this),
        response.formatMessage(SettingsActivity.this, true));
  }

  final void displayProfile() {
    // First and last name are joined by a single space; a null part appears as the text null.
    nameView.setText(profile.firstName + " " + profile.lastName);
    emailView.setText(profile.email);
    phoneView.setText(profile.phone);
  }

  // ************************************************************************
  // Activity Starts
  // ************************************************************************

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_edit_profile:
        // The current profile is passed as is; it is null until the first load or activity result
        // fills it.
        EditProfileActivity.start(this, profile);
        break;
      case R.id.tv_change_password: {
        ResetPasswordActivity.start(this, profile);
        break;
      }
      case R.id.tv_reset_passcode:
        AnalyticsManager.startEvent(this, AnalyticsEventType.CHANGE_PASSCODE_EVENT);
        ResetPasscodeActivity.start(this);
        // Only the passcode reset turns off the refresh on the next resume.
        resumeRefresh = false;
        break;
      case R.id.tv_change_mfa:
        ChangeSecurityQuestionActivity.start(this);
        break;
      case R.id.btn_logout:
        // The logout analytics event is started, tagged with its source and sent at once, before
        // the unlink request; onLogoutError hides the progress if the unlink fails.
        AnalyticsManager.startEvent(this, AnalyticsEventType.LOGOUT_EVENT);
        AnalyticsManager.recordAttribute(this, new LogoutEvent("Source", "Settings"));
        AnalyticsManager.sendEvent(this, AnalyticsEventType.LOGOUT_EVENT);
        showProgress();
        LorvolorService.unlink(this);
        break;

      default:
        break;
    }
  }

  @Override
  protected final void onRetry() {
    // Forces the reload even if an earlier action had cleared resumeRefresh.
    resumeRefresh = true;
    trackScreenView();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();

    AnalyticsManager.sendEvent(this, AnalyticsEventType.SETTINGS_EVENT);
    ActivityTransitions.slideFromLeft(this);
  }

  /**
   * Subscriber for profile events.
   */
  final class SettingsEventSubscriber {

    @Subscribe
    public void onStartError(ErrorStateEvent err) {
      showErrorBanner(err.error.formatMessage(SettingsActivity.this, true));
    }

    @Subscribe
    public void onUnlock(FragmentHolder activeFragment) {
      // reloads the profile after unlock
      trackScreenView();
    }

    @Subscribe
    public void onLogoutError(ErrorEvent err) {
      hideProgress();
      // The dialog is built lazily on the first failure and the same instance is shown again for
      // later ones.
      if (logoutDialog == null) {
        DialogBuilder builder = new DialogBuilder(SettingsActivity.this);
        builder.setTitle(R.string.logout_failed);
        builder.setMessage(R.string.logout_failed_message);
        builder.setRightButton(R.string.general_ok, null);
        logoutDialog = builder.build();
      }
      logoutDialog.show();
    }

    @Subscribe
    public void onProfileLoaded(ProfileHolder profile) {
      // The stored profile is what onClick passes to the edit profile and change password screens.
      SettingsActivity.this.hideProgress();
      SettingsActivity.this.profile = profile.profile;
      displayProfile();
    }

    @Subscribe
    public void onProfileLoadFailed(ResponseHolder profile) {
      // Load failures share the reporting and retry path in onProfileError.
      onProfileError(profile.response);
    }

  }

  @Override
  protected final void finishIfAllowed() {
    super.finishIfAllowed();
    AnalyticsManager.sendEvent(this, AnalyticsEventType.SETTINGS_EVENT);
    ActivityTransitions.slideFromLeft(this);
  }

}

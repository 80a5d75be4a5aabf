/*
 * Lists the support items along with the app version name. A click on the first item fetches the
 * profile to compose a support email with the customer's address, and the other items open their
 * page in BleWebViewActivity. Titles come from a string array and URLs from a four-slot array,
 * both indexed by the clicked position. The profile result comes over the Otto bus to
 * ProfileEventSubscriber, which is registered only between onResume and onPause. Leaving by back
 * or finishIfAllowed sends SUPPORT_EVENT.
 */
package com.garroto.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.support.SupportSummaryEvent;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.auth.services.LorvolorService;
import com.garroto.base.adapters.SimpleItemAdapter;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.SupportUtils;
import com.garroto.ble.annotations.BleActivity;
import com.garroto.config.manager.AppConfigManager;
import com.garroto.registration.holders.ProfileHolder;
import com.garroto.registration.holders.ResponseHolder;
import com.garroto.resources.StringResources;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

@BleActivity
public class SupportActivity extends PasscodeProtectedActivity {

  @Inject
  Bus bus;

  @Inject
  StringResources textSetter;

  public ListView listView;

  public SimpleItemAdapter adapter;

  /**
   * Parallel arrays: the title and URL for a list row share the row's position.
   */
  private String[] itemTitles;
  private String[] itemUrls;

  /**
   * starts support activity.
   */
  public static void start(final Activity activity) {
    Intent intent = new Intent(activity, SupportActivity.class);
    activity.startActivity(intent);
    ActivityTransitions.slideFromLeft(activity);
  }

  ProfileEventSubscriber busSubscriber = new ProfileEventSubscriber();

  @Inject
  AppConfigManager appConfigManager;

  @Override
  protected final int getScreenTag() {
    return R.string.screen_tag_support_menu;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_support);

    itemTitles = textSetter.lookupStringArray(R.array.support_items);

    // The slot order must follow the support_items array. Slot 0 is filled but not read, because
    // position 0 fetches the profile instead of opening a URL.
    itemUrls = new String[4];
    itemUrls[0] = textSetter.lookupString(R.string.help_url);
    itemUrls[1] = textSetter.lookupString(R.string.help_url);
    itemUrls[2] = textSetter.lookupString(R.string.terms_and_conditions_url);
    itemUrls[3] = textSetter.lookupString(R.string.privacy_policy_url);

    listView = (ListView) findViewById(R.id.support_list_view);

    // The adapter receives the titles and the app's version name from SupportUtils.
    adapter = new SimpleItemAdapter(this, itemTitles, SupportUtils.getAppVersionName(this));
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String action = "";
        String analyticsValue = "";
        // Positions 0 to 3 map to an analytics action with the value "Yes"; any other position
        // leaves both strings empty, so nothing is recorded.
        switch (position) {
          case 0:
            action = "Clicked Report A Problem";
            analyticsValue = "Yes";
            break;
          case 1:
            action = "Clicked Help Center";
            analyticsValue = "Yes";
            break;
          case 2:
            action = "Clicked Terms";
            analyticsValue = "Yes";
            break;
          case 3:
            action = "Clicked Privacy Policy";
            analyticsValue = "Yes";
            break;
          default:
            action = "";
            analyticsValue = "";
            break;
        }
        if (!action.equals("")) {
          AnalyticsManager.recordAttribute(SupportActivity.this, new SupportSummaryEvent(action,
              analyticsValue));
        }
        // Item index 0 ("Report a Problem") first loads the profile so its
        // email can be used for the support email. All the other items
        // open their URL in BleWebViewActivity.
        boolean isReportAProblem = (position == 0);
        if (isReportAProblem) {
          LorvolorService.fetchProfile(SupportActivity.this);
        } else {
          // The same position indexes both arrays, so the page opens under the row's own title.
          String title = itemTitles[position];
          String url = itemUrls[position];
          BleWebViewActivity.start(SupportActivity.this, title, url);
        }
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registered only while resumed; a profile result that arrives after onPause is not delivered,
    // and no support email is sent for it.
    bus.register(busSubscriber);
  }

  @Override
  protected void onPause() {
    bus.unregister(busSubscriber);
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();

    // Sends SUPPORT_EVENT, which start itself does not begin.
    AnalyticsManager.sendEvent(this, AnalyticsEventType.SUPPORT_EVENT);
    ActivityTransitions.slideFromLeft(this);

  }

  @Override
  protected final void finishIfAllowed() {
    super.finishIfAllowed();
    AnalyticsManager.sendEvent(this, AnalyticsEventType.SUPPORT_EVENT);
    ActivityTransitions.slideFromLeft(this);
  }

  /**
   * Subscriber for profile events.
   */
  final class ProfileEventSubscriber {
    @Subscribe
    public void onProfileLoaded(ProfileHolder profile) {
      // The support email uses the address from the freshly loaded profile.
      SupportUtils.sendSupportEmail(SupportActivity.this, profile.profile.email);
    }

    @Subscribe
    public void onProfileLoadFailed(ResponseHolder profile) {
      String errorText = profile.response.formatMessage(SupportActivity.this, true);
      EventRegistry.reportError("Retrieve Profile Error", errorText, getScreenTag(),
          SupportActivity.this);
      // After the error is reported, the support email still opens, with this fixed text in place
      // of the customer's address.
      String defaultEmail = "<Error retrieving email>";
      SupportUtils.sendSupportEmail(SupportActivity.this, defaultEmail);
    }

  }

}

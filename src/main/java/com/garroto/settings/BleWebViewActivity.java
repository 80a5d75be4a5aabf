package com.garroto.settings;

import android.app.Activity;
import android.content.Intent;

import com.garroto.base.util.ActivityTransitions;
import com.garroto.ble.annotations.BleActivity;

@BleActivity
public class BleWebViewActivity extends WebViewActivity {

	/**
	 * Opens the web view with the given title and URL, using 0 as the screen tag extra.
	 */
	public static void start(final Activity activity, final String title, final String url) {
		final Intent intent = new Intent(activity, BleWebViewActivity.class);
		intent.putExtra("KEY_TITLE", title);
		intent.putExtra("KEY_URL", url);
		intent.putExtra("KEY_SCREEN_TAG", 0);
		activity.startActivity(intent);
		ActivityTransitions.transitionIn(activity);
	}
}

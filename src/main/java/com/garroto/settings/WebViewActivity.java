package com.garroto.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.base.util.ActivityTransitions;

/**
 * Shows a web page under a title. The extras KEY_TITLE, KEY_URL and KEY_SCREEN_TAG name the page
 * and its analytics screen tag; KEY_PASSCODE_ENABLED is false for pages opened before login.
 */
public class WebViewActivity extends PasscodeProtectedActivity {

	/**
	 * @param passcodeEnabled whether the page is behind the passcode lock, as screens after login
	 *        are
	 * @param unused passed as false by every caller; the page does not read it
	 */
	public static void open(final Activity activity, final String title, final String url, final int screenTagRes,
			final boolean passcodeEnabled, final boolean unused) {
		final Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("KEY_TITLE", title);
		intent.putExtra("KEY_URL", url);
		intent.putExtra("KEY_SCREEN_TAG", screenTagRes);
		// Always written here, so the true default in isPasscodeEnabled applies only to intents
		// built elsewhere.
		intent.putExtra("KEY_PASSCODE_ENABLED", passcodeEnabled);
		activity.startActivity(intent);
		ActivityTransitions.transitionIn(activity);
	}

	/**
	 * Identical to open.
	 */
	public static void start(final Activity activity, final String title, final String url, final int screenTagRes,
			final boolean passcodeEnabled, final boolean unused) {
		open(activity, title, url, screenTagRes, passcodeEnabled, unused);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WebView is the whole content view, built in code with no layout.
		final WebView webView = new WebView(this);
		// Links on the page open in this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		setActionBarTitle(getIntent().getStringExtra("KEY_TITLE"));
		webView.loadUrl(getIntent().getStringExtra("KEY_URL"));
	}

	@Override
	protected int getScreenTag() {
		// 0 when the extra is missing.
		return getIntent().getIntExtra("KEY_SCREEN_TAG", 0);
	}

	@Override
	public boolean isPasscodeEnabled() {
		// A missing extra defaults to true, which keeps the page behind the passcode lock.
		return getIntent().getBooleanExtra("KEY_PASSCODE_ENABLED", true);
	}
}

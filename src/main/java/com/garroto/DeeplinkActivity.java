/*
 * Handles an incoming deep link: it logs the launching intent, then starts, fills and immediately
 * sends an app-launch analytics event marking the launch mechanism. Every resume hands control to
 * the splash screen.
 */
package com.garroto;

import android.app.Activity;
import android.os.Bundle;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.a.applaunch.AppLaunchEvent;
import com.garroto.auth.SplashScreenActivity;
import com.garroto.base.util.IntentLogger;

public class DeeplinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentLogger.logIntent(getIntent());

        // A plain activity has no RoboGuice context scope of its own, so the analytics lookups go
        // through the application's.
        AnalyticsManager.startEvent(getApplicationContext(), AnalyticsEventType.APP_LAUNCH_EVENT);
        AnalyticsManager.recordAttribute(getApplicationContext(), new AppLaunchEvent("Mechanism",
                "Protocol Handler"));
        AnalyticsManager.sendEventWithSession(getApplicationContext(), AnalyticsEventType.APP_LAUNCH_EVENT);
    }

    @Override
	protected void onResume() {
    	super.onResume();
    	// Doing this in onResume rather than onCreate repeats the hand-off each time this activity
    	// returns to the foreground.
    	SplashScreenActivity.restart(this);
    }
}

// Stand-in for the Crittercism crash-reporting agent's static API (com.crittercism.app.Crittercism,
// served as com.crittercism:crittercism-android-agent). The served agent can't run here: it accepts
// only an app id registered with its service, whose hosts it then reports to, and the app's id is a
// placeholder. Only the members the app calls; no network: reports go to the log.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public final class Crittercism {

    private static final String TAG = "Crittercism";

    private static boolean initialized;

    private Crittercism() {
    }

    /**
     * Only logs; the real agent starts reporting to its service.
     */
    public static synchronized void initialize(Context context, String appId, CrittercismConfig config) {
        initialized = true;
        Log.i(TAG, "initialize " + appId + " for " + context.getPackageName() + " " + config.getCustomVersionName());
    }

    public static synchronized void setUsername(String username) {
        if (initialized) {
            Log.i(TAG, "username " + username);
        }
    }

    public static synchronized void logHandledException(Throwable throwable) {
        if (initialized) {
            Log.w(TAG, "handled exception", throwable);
        }
    }
}

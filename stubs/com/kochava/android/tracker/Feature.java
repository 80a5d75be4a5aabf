// Stand-in for the old Kochava Android SDK's tracker object (com.kochava.android.tracker.Feature),
// which no public registry serves. Only the constructor the app calls; no network.
package com.kochava.android.tracker;

import android.content.Context;
import android.util.Log;

public class Feature {

    public Feature(Context context, String appId) {
        Log.i("Kochava", "tracker for " + appId + " in " + context.getPackageName());
    }
}

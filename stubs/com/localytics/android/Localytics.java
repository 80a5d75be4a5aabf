// Stand-in for the Localytics Android SDK's static API (com.localytics.android.Localytics),
// which no public registry serves. Only the members the app calls; no network: tagged events are
// kept in memory for the open session and written to the log on upload.
package com.localytics.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Localytics {

    private static final String TAG = "Localytics";

    private static final List<String> events = new ArrayList<String>();

    private static boolean sessionOpen;

    private Localytics() {
    }

    public static synchronized void integrate(Context context) {
        Log.i(TAG, "integrate " + context.getPackageName());
    }

    public static synchronized void openSession() {
        sessionOpen = true;
    }

    public static synchronized void closeSession() {
        sessionOpen = false;
    }

    public static synchronized void upload() {
        for (String event : events) {
            Log.i(TAG, "upload " + event);
        }
        events.clear();
    }

    public static void tagEvent(String eventName) {
        tagEvent(eventName, Collections.<String, String>emptyMap());
    }

    public static synchronized void tagEvent(String eventName, Map<String, String> attributes) {
        String event = eventName + " " + new HashMap<String, String>(attributes) + (sessionOpen ? "" : " (no session)");
        events.add(event);
        Log.d(TAG, "tagEvent " + event);
    }
}

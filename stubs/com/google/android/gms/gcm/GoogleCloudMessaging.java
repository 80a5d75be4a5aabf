// Stand-in for Google Play Services' com.google.android.gms.gcm.GoogleCloudMessaging, which no
// public registry serves (play-services-gcm). Only the members the SDK calls; no network: the
// registration id is made from the app's package and the sender ids.
package com.google.android.gms.gcm;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        return context.getPackageName() + ":" + TextUtils.join(",", senderIds);
    }

    /**
     * Does nothing; the real call revokes the app's registration.
     */
    public void unregister() throws IOException {
    }
}

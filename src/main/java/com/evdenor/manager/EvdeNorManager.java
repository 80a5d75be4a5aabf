package com.evdenor.manager;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Entry point of the push messaging: one instance per process, holding the device's push
 * registration.
 */
public final class EvdeNorManager {
    private static final String SENDER_ID = "YOUR_EVDENOR_SENDER_ID";
    private static final String KEY_REGISTRATION_ID = "REGISTRATION_ID";

    private static EvdeNorManager sInstance;

    private final Context mContext;
    private final EvdeNorPersistenceManager mEvdeNorPersistenceManager;

    private EvdeNorManager(Context context) {
        mContext = context;
        mEvdeNorPersistenceManager = new EvdeNorPersistenceManager(context);
    }

    public static synchronized EvdeNorManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the process-wide instance never holds on to an
            // Activity.
            sInstance = new EvdeNorManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Registers the device for push messages unless a registration id is already stored. The
     * registration runs off the calling thread; when it fails, the next call tries again.
     */
    public void ensureRegistration() {
        // Every call made while no id is stored starts its own thread. Calls made before the first
        // registration finishes each register again.
        if (!mEvdeNorPersistenceManager.containsKey(KEY_REGISTRATION_ID)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String registrationId = GoogleCloudMessaging.getInstance(mContext).register(SENDER_ID);
                        // commit writes to disk on this background thread, so the caller of
                        // ensureRegistration never waits for it.
                        mEvdeNorPersistenceManager.putString(KEY_REGISTRATION_ID, registrationId);
                    } catch (IOException e) {
                        // not registered yet
                    }
                }
            }).start();
        }
    }
}

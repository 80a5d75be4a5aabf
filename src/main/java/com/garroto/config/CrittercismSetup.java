package com.garroto.config;

import android.content.Context;

import com.crittercism.app.Crittercism;
import com.crittercism.app.CrittercismConfig;
import com.garroto.base.util.SupportUtils;

import java.util.UUID;

/**
 * Handles initialization of Crittercism for an application.
 */
public class CrittercismSetup {

    /**
     * Configures and initializes Crittercism for the given context.
     *
     * @param context the Context to initialize Crittercism for.
     */
    public static void setup(final Context context) {
        final CrittercismConfig crittercismConfig = new CrittercismConfig();
        // The version name is set before initialize so it is part of the config that initialize
        // receives.
        crittercismConfig.setCustomVersionName(SupportUtils.getAppVersionName(context));

        //Start Crittercism
        Crittercism.initialize(context, "YOUR_CRITTERCISM_APP_ID", crittercismConfig);

        // Get UUID for Crittercism from shared prefs or create one if it doesn't exist.
        final String SHARED_PREF_UUID_KEY = "UUID";
        // The id is stored so the same value is passed on every launch, until app data is cleared.
        String uuid = context.getSharedPreferences("com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY", android.content.Context.MODE_PRIVATE).getString(SHARED_PREF_UUID_KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is on disk before it is passed on below.
            context.getSharedPreferences("com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY", android.content.Context.MODE_PRIVATE).edit().putString(SHARED_PREF_UUID_KEY, uuid).commit();
        }

        Crittercism.setUsername(uuid);
    }
}

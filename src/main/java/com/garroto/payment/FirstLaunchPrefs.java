/*
 * Persists three one-time flags (two tutorial flags and a first-launch flag) in one private
 * SharedPreferences file named after this class's fully qualified name. Every flag reads true
 * until it is written, so a fresh install reports each step as not yet done, and the mark methods
 * write false synchronously with commit().
 */
package com.garroto.payment;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchPrefs {
    /**
     * Cached after the first lookup, so the Context passed on that first call decides which
     * preferences are bound, and contexts passed later are ignored.
     */
    static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {

        if (prefs == null)
            prefs = context.getSharedPreferences(FirstLaunchPrefs.class.getName(),
                    Context.MODE_PRIVATE);
        return prefs;
    }

    public static boolean isFirstLoadScanTutorial(Context context) {
        return getPrefs(context).getBoolean("FIRST_LOAD_SCAN_QR_TUTORIAL", true);
    }

    public static void markScanTutorialShown(Context context) {
        getPrefs(context).edit().putBoolean("FIRST_LOAD_SCAN_QR_TUTORIAL", false).commit();
    }

    public static boolean isFirstLoadShowTutorial(Context context) {
        return getPrefs(context).getBoolean("FIRST_LOAD_SHOW_QR_TUTORIAL", true);
    }

    public static void markShowTutorialShown(Context context) {
        getPrefs(context).edit().putBoolean("FIRST_LOAD_SHOW_QR_TUTORIAL", false).commit();
    }

    private static final String KEY_IS_FIRST_LAUNCH = "KEY_IS_FIRST_LAUNCH";

    public static void setFirstLaunch(Context context, boolean isFirstLaunch) {
        getPrefs(context).edit().putBoolean(KEY_IS_FIRST_LAUNCH, isFirstLaunch).commit();
    }

    public static boolean isFirstLaunch(Context context) {
        return getPrefs(context).getBoolean(KEY_IS_FIRST_LAUNCH, true);
    }
}

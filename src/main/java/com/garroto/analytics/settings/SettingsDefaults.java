/*
 * Holds the starting attributes for the "Settings Summary" event and returns copies of them.
 */
package com.garroto.analytics.settings;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class SettingsDefaults extends AnalyticsBuckets {
    
    static final Map<String, String> DEFAULTS = new HashMap<>();
    
    static {
        DEFAULTS.put("Changed Password", "No");
        DEFAULTS.put("Reset Passcode", "No");
        DEFAULTS.put("Edit Profile", "No");
        // Errors Received is the text "000" and Duration(s) the range label "001-010", the same
        // starting values used in the passcode unlock and registration defaults.
        DEFAULTS.put("Errors Received", "000");
        DEFAULTS.put("Duration(s)", "001-010");
    }

    /**
     * Returns a new HashMap per call; changes to it leave DEFAULTS untouched.
     */
    public static Map<String, String> copyDefaults() {
        Map<String, String> copies = new HashMap<>();
        copies.putAll(DEFAULTS);
        return copies;
    }
}

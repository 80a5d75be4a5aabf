/*
 * Holds the starting attribute values for the "Passcode Unlock" event in a static map and hands
 * out copies of it.
 */
package com.garroto.analytics.passcodeunlock;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class PasscodeUnlockDefaults extends AnalyticsBuckets {
    
    static final Map<String, String> DEFAULTS = new HashMap<>();
    
    static {
        DEFAULTS.put("Clicked Cancel", "No");
        DEFAULTS.put("Clicked Forgot Passcode", "No");
        DEFAULTS.put("Clicked Having Trouble", "No");
        DEFAULTS.put("Clicked Unlink Device", "No");
        DEFAULTS.put("Result", "Cancelled");
        // Errors Received starts as the text "000" and Duration(s) as the range label "001-010";
        // both are strings, not numbers.
        DEFAULTS.put("Errors Received", "000");
        DEFAULTS.put("Duration(s)", "001-010");
        DEFAULTS.put("Network Duration", "Unknown");
    }

    /**
     * Builds a new HashMap with every entry of DEFAULTS, so puts on the returned map leave
     * DEFAULTS and later copies unchanged.
     */
    public static Map<String, String> copyDefaults() {
        Map<String, String> copies = new HashMap<>();
        copies.putAll(DEFAULTS);
        return copies;
    }
}

/*
 * Lists the starting attributes of the "Registration Summary" event and hands out copies of that
 * map. The map holds one "No" flag per form step plus the error count, result and duration.
 */
package com.garroto.analytics.registration;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class RegistrationDefaults extends AnalyticsBuckets {
    
    static final Map<String, String> DEFAULTS = new HashMap<>();
    
    static {
        DEFAULTS.put("Entered First Name", "No");
        DEFAULTS.put("Entered Last Name", "No");
        DEFAULTS.put("Entered Email", "No");
        DEFAULTS.put("Entered Password", "No");
        DEFAULTS.put("Confirmed Password", "No");
        DEFAULTS.put("Entered Phone Number", "No");
        DEFAULTS.put("Agreed to Terms", "No");
        DEFAULTS.put("Clicked Next", "No");
        DEFAULTS.put("Entered Passcode", "No");
        DEFAULTS.put("Re-Entered Passcode", "No");
        DEFAULTS.put("Entered Security Question", "No");
        DEFAULTS.put("Clicked Submit", "No");
        DEFAULTS.put("Added Payment Account", "No");
        DEFAULTS.put("Errors Received", "000");
        // Result starts as Terminated; RegistrationSummary records Completed when a
        // ProfileCreatedHolder arrives and Cancelled on a CancelEvent.
        DEFAULTS.put("Result", "Terminated");
        DEFAULTS.put("Duration(s)", "001-010");
    }

    /**
     * Returns a fresh HashMap each time, so one caller's changes never show up in the next copy.
     */
    public static Map<String, String> copyDefaults() {
        Map<String, String> copies = new HashMap<>();
        copies.putAll(DEFAULTS);
        return copies;
    }
}

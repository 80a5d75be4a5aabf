/*
 * Holds the starting value for each fuel analytics attribute, handed to every new session through
 * FuelTracker.defaultAttributes.
 */
package com.garroto.core.tracking;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class FuelEventDefaults extends AnalyticsBuckets {

    /**
     * Counts and durations start as bucket labels rather than numbers, and yes-or-no flags start
     * at No.
     */
    static final Map<String, String> DEFAULTS = new HashMap<String, String>();

    static {
        DEFAULTS.put("Fuel Transaction Discovery Type", "Unknown");
        DEFAULTS.put("Fuel Locations Found", "000");
        DEFAULTS.put("Fuel Locations Fetch Duration", "001-010");
        DEFAULTS.put("Pump Data Source", "Unknown");
        DEFAULTS.put("Car Wash Selected", "No");
        DEFAULTS.put("Print Receipt", "No");
        // Result starts as Cancelled; FuelTracker adds Completed only when it receives a Completed
        // marker.
        DEFAULTS.put("Result", "Cancelled");
        DEFAULTS.put("Location Selected", "No");
        DEFAULTS.put("Scan Code Button Clicked", "No");
        DEFAULTS.put("Scanned Code", "No");
        DEFAULTS.put("Pump Number Selected", "No");
        DEFAULTS.put("Select Payment Account", "No");
        DEFAULTS.put("Errors Received", "000");
        DEFAULTS.put("Clicked Having Trouble", "No");
        DEFAULTS.put("Having Trouble Location Confirmation", "No");
        DEFAULTS.put("Having Trouble Fuel Pump Confirmation", "No");
        DEFAULTS.put("Having Trouble Options Confirmation", "No");
        DEFAULTS.put("Device Location Lookup Duration", "<= 001");
        DEFAULTS.put("Duration(s)", "001-010");
    }

    /**
     * Returns a new HashMap on each call, so callers can change their copy without touching the
     * shared DEFAULTS.
     */
    public static Map<String, String> copyDefaults() {
        Map<String, String> defaults = new HashMap<String, String>();
        defaults.putAll(DEFAULTS);
        return defaults;
    }
}

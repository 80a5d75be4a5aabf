/*
 * Keeps the starting attribute values for the "Pay Now Duration" event and gives out independent
 * copies.
 */
package com.garroto.analytics.paynowduration;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class PayNowDurationDefaults extends AnalyticsBuckets {
    
    static final Map<String, String> DEFAULTS = new HashMap<>();
    
    static {
        // Result starts as Failed; PayNowDurationSummary only ever sets it to Completed or
        // Cancelled.
        DEFAULTS.put("Result", "Failed");
        DEFAULTS.put("Duration(s)", "001-010");
        DEFAULTS.put("Multi-Tender", "No");
    }

    /**
     * Returns a new HashMap on each call, so callers can change their map without touching
     * DEFAULTS.
     */
    public static Map<String, String> copyDefaults() {
        Map<String, String> copies = new HashMap<>();
        copies.putAll(DEFAULTS);
        return copies;
    }
}

/*
 * Holds the starting attributes of the add-payment-account event, the same set as the loyalty
 * defaults except that "Source" replaces "Method". The static map is filled once at class load,
 * and copyDefaults hands each caller a separate HashMap so a session can overwrite values freely.
 */
package com.garroto.analytics.accounts;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class PaymentDefaults.
 */
public final class PaymentDefaults extends AnalyticsBuckets {

    /**
     * The default attributes.
     */
    static final Map<String, String> defaultAttributes = new HashMap<>();

    static {
        defaultAttributes.put("Source", "My Accounts");
        defaultAttributes.put("Entered All Information", "No");
        defaultAttributes.put("Clicked Submit", "No");
        defaultAttributes.put("Result", "Cancelled");
        defaultAttributes.put("Errors Received", "000");
        defaultAttributes.put("Duration(s)", "001-010");
        defaultAttributes.put("Network Duration", "Unknown");
        defaultAttributes.put("Account Type", "Unknown");

    }

    /**
     * Returns a copy of default attributes.
     *
     * @return the map
     */
    public static Map<String, String> copyDefaults() {
        // Each call builds a new map, so edits to the result never reach defaultAttributes.
        final Map<String, String> values = new HashMap<>();
        values.putAll(defaultAttributes);
        return values;
    }

}

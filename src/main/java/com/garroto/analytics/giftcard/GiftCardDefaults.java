/*
 * Holds the name and starting attributes of the gift card balance inquiry event; copyDefaults
 * hands each caller its own HashMap built from the static map.
 */
package com.garroto.analytics.giftcard;

import java.util.HashMap;
import java.util.Map;

public final class GiftCardDefaults {

    /**
     * The event name.
     */
    public static String eventName = "Gift Card Balance Inquiry";

    /**
     * The default attributes.
     */
    public static Map<String, String> defaultAttributes = new HashMap<>();

    static {
        // Both fields are public and not final, so a change made to them elsewhere shows in every
        // later eventName lookup and copy.
        defaultAttributes.put("Viewed Account Details", "No");
        defaultAttributes.put("Payment Account Type", "Unknown");
        defaultAttributes.put("Network Duration", "001-010");
    }

    /**
     * Returns a copy of default attributes.
     *
     * @return the map
     */
    public static Map<String, String> copyDefaults() {
        final Map<String, String> values = new HashMap<>();
        values.putAll(defaultAttributes);
        return values;
    }
}

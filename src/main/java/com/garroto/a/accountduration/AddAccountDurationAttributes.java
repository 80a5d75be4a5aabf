/*
 * Holds the default attribute map for the add-account duration event, with Result set to Failed
 * and Duration(s) set to 001-010, and hands out copies of it.
 */
package com.garroto.a.accountduration;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines add account attributes
 *
 */
public final class AddAccountDurationAttributes extends AnalyticsBuckets {
    static final Map<String, String> defaultAttributes;

    static {
        defaultAttributes = new HashMap<String, String>();
        defaultAttributes.put("Result", "Failed");
        defaultAttributes.put("Duration(s)", "001-010");
    }

    /**
     * Builds a new HashMap from the shared static map, so callers can change their copy without
     * touching the defaults.
     */
    public static Map<String, String> copyDefaultAttributes(){
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(defaultAttributes);
        return map;
    }
}

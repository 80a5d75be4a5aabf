/*
 * Supplies the App Exit defaults, a single Last Screen entry of Unknown, and returns a new map for
 * each copy.
 */
package com.garroto.a.appexit;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines app exit attributes
 *
 */
public final class AppExitAttributes extends AnalyticsBuckets {
    static final Map<String, String> defaultAttributes;

    static {
        defaultAttributes = new HashMap<String, String>();
        defaultAttributes.put("Last Screen", "Unknown");
    }

    /**
     * Copies into a new HashMap so callers may edit the result freely.
     */
    public static Map<String, String> copyDefaultAttributes(){
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(defaultAttributes);
        return map;
    }
}

/*
 * Supplies the default App Error attributes, with error name, displayed text and screen all set to
 * Unknown, as a fresh copy on each request.
 */
package com.garroto.a.apperror;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Attributes for App Error Events
 *
 */
public final class AppErrorAttributes extends AnalyticsBuckets {
    static final Map<String, String> defaultAttributes;

    static {
        defaultAttributes = new HashMap<String, String>();
        defaultAttributes.put("Error Name", "Unknown");
        defaultAttributes.put("Displayed Error Text", "Unknown");
        defaultAttributes.put("Error Screen", "Unknown");
    }

    /**
     * Each call builds a new HashMap, so changes to a returned map never reach the shared
     * defaults.
     */
    public static Map<String, String> copyDefaultAttributes(){
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(defaultAttributes);
        return map;
    }
}

/*
 * Holds the App Launch event name and its default attributes, a Mechanism of Direct, both as
 * public static fields.
 */
package com.garroto.a.applaunch;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines app launch attributes
 */
public final class AppLaunchAttributes extends AnalyticsBuckets {
    public static String eventName = "App Launch";
    public static Map<String, String> defaultAttributes;

    static {
        defaultAttributes = new HashMap<String, String>();
        defaultAttributes.put("Mechanism", "Direct");
    }

    /**
     * The fields are public and non-final, so the copy reflects whatever the map holds at call
     * time.
     */
    public static Map<String, String> copyDefaultAttributes(){
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(defaultAttributes);
        return map;
    }
}

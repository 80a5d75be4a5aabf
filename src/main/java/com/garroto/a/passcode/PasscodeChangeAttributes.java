/*
 * Holds the Change Passcode event name and defaults, a Cancelled result, 000 errors and the
 * 001-010 duration bucket, as public static fields with a copy helper.
 */
package com.garroto.a.passcode;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Atributes for Passcode Change Events
 *
 */
public final class PasscodeChangeAttributes extends AnalyticsBuckets {
    public static String eventName = "Change Passcode";
    public static Map<String, String> defaultAttributes;

    static {
        defaultAttributes = new HashMap<String, String>();
        defaultAttributes.put("Result", "Cancelled");
        defaultAttributes.put("Errors Received", "000");
        defaultAttributes.put("Duration(s)", "001-010");
    }

    /**
     * Returns a fresh HashMap, so callers never edit the shared defaults through it.
     */
    public static Map<String, String> copyDefaultAttributes(){
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(defaultAttributes);
        return map;
    }
}

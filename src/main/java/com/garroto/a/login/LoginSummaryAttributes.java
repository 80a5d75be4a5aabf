/*
 * Holds the Login Summary defaults: no security question answered, no forgotten password, errors
 * as 000, the 001-010 duration bucket, a Cancelled result and an Unknown network duration.
 */
package com.garroto.a.login;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Create Login Summary attributes
 *
 */
public final class LoginSummaryAttributes extends AnalyticsBuckets {
    static final Map<String, String> defaultAttributes;

    static {
        defaultAttributes = new HashMap<String, String>();
        defaultAttributes.put("Answered Security Question", "No");
        defaultAttributes.put("Forgot Password", "No");
        defaultAttributes.put("Errors Received", "000");
        defaultAttributes.put("Duration(s)", "001-010");
        defaultAttributes.put("Result", "Cancelled");
        defaultAttributes.put("Network Duration", "Unknown");
    }

    /**
     * Gives each caller its own HashMap copy of these six entries.
     */
    public static Map<String, String> copyDefaultAttributes(){
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(defaultAttributes);
        return map;
    }
}

/*
 * Defines the Home Screen defaults, eleven entries for the overflow menu and the buttons, each set
 * to No, and copies them on request.
 */
package com.garroto.a.homescreen;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines home screen attributes
 *
 */
public final class HomeScreenAttributes extends AnalyticsBuckets {
        /**
         * Filled once in the static initializer below and not changed by this class afterwards.
         */
        static final Map<String, String> defaultAttributes;

        static {
            defaultAttributes = new HashMap<String, String>();
            defaultAttributes.put("Overflow Menu", "No");
            defaultAttributes.put("Checkout Button", "No");
            defaultAttributes.put("Activity Button", "No");
            defaultAttributes.put("My Accounts Button", "No"); 
            defaultAttributes.put("Shop Button", "No");
            defaultAttributes.put("Dine Button", "No");
            defaultAttributes.put("Pump Button", "No");
            defaultAttributes.put("Offers Button", "No");
            defaultAttributes.put("Support Button", "No");
            defaultAttributes.put("Settings Button", "No");
            defaultAttributes.put("Location Button", "No");
        }

        /**
         * Returns a new HashMap with all eleven entries, so a caller's edits stay out of the
         * shared map.
         */
        public static Map<String, String> copyDefaultAttributes(){
            Map<String, String> map = new HashMap<String, String>();
            map.putAll(defaultAttributes);
            return map;
        }
}

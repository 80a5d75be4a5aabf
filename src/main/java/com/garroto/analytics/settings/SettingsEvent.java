/*
 * Defines settings attributes tagged SETTINGS_EVENT: a general name/value pair and an error
 * marker.
 */
package com.garroto.analytics.settings;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public final class SettingsEvent extends EventAttribute {
    
    public SettingsEvent(String analyticName, String analyticValue) {
        super(analyticName, analyticValue, AnalyticsEventType.SETTINGS_EVENT);
    }

    public static final class ErrorEvent extends EventAttribute {
        /**
         * Null name and value; SettingsSummary reacts to its class by flushing the session and
         * stores nothing from it.
         */
        public ErrorEvent() {
            super(null, null, AnalyticsEventType.SETTINGS_EVENT);
        }
    }

}

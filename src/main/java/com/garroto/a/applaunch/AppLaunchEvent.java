package com.garroto.a.applaunch;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Event passed to populate App Launch Events.
 */
public final class AppLaunchEvent extends EventAttribute {
    /**
     * Creates an App Launch event.
     * 
     * @param key - the {@link com.garroto.analytics.EventTracker} event parameter name 
     * @param value - the {@link com.garroto.analytics.EventTracker} event parameter value
     */
    public AppLaunchEvent(String key, String value) {
        // Tagged APP_LAUNCH_EVENT; for example key "Mechanism" replaces the "Direct" default.
        super(key, value, AnalyticsEventType.APP_LAUNCH_EVENT);
    }
}

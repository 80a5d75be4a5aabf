package com.garroto.a.appexit;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Event indicating additional values for app exit summary
 *
 */
public final class AppExitEvent extends EventAttribute{
    /**
     * Creates an App Exit Event.
     * 
     * @param key - the {@link com.garroto.analytics.EventTracker} event parameter names
     * @param value - the {@link com.garroto.analytics.EventTracker} event parameter values
     */
    public AppExitEvent(String key, String value) {
        // Tagged APP_EXIT_EVENT; the key should match a default such as "Last Screen" to replace
        // it.
        super(key, value, AnalyticsEventType.APP_EXIT_EVENT);
    }
}

package com.garroto.a.apperror;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Event passed when app error happens to populate App Error Events
 *
 */
public final class AppErrorEvent extends EventAttribute {

    /**
     * Creates an App Error event.
     * 
     * @param key - the {@link com.garroto.analytics.EventTracker} event parameter name 
     * @param value - the {@link com.garroto.analytics.EventTracker} event parameter value
     */
    public AppErrorEvent(String key, String value) {
        // All App Error attributes share APP_ERROR_EVENT; the key chooses which default it
        // replaces.
        super(key, value, AnalyticsEventType.APP_ERROR_EVENT);
    }
}

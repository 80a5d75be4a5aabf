package com.garroto.a.homescreen;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Event passed to populate Home Screen Events.
 */
public final class HomeScreenEvent extends EventAttribute {
    /**
     * Creates a Home Screen event.
     * 
     * @param key - the {@link com.garroto.analytics.EventTracker} event parameter name 
     * @param value - the {@link com.garroto.analytics.EventTracker} event parameter value
     */
    public HomeScreenEvent(String key, String value) {
        // Tagged HOME_SCREEN_EVENT; the key should name a button or menu from
        // HomeScreenAttributes.
        super(key, value, AnalyticsEventType.HOME_SCREEN_EVENT);
    }
}

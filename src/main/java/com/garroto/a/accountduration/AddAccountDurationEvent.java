package com.garroto.a.accountduration;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Event indicating additional values for Add Account event summary
 *
 */
public final class AddAccountDurationEvent extends EventAttribute {
    /**
     * Creates an add account  event.
     * 
     * @param key - the {@link com.garroto.analytics.EventTracker} event parameter names
     * @param value - the {@link com.garroto.analytics.EventTracker} event parameter values
     */
    public AddAccountDurationEvent(String key, String value) {
        // Every instance carries ADD_ACCOUNT_DURATION_EVENT, so trackers tell these apart from the
        // nested completed and cancelled markers only by class, not by event type.
        super(key, value, AnalyticsEventType.ADD_ACCOUNT_DURATION_EVENT);
    }
    
    /**
     * Creates an Add Account Duration Completed Event
     */
    public static final class AddAccountDurationCompletedEvent extends EventAttribute {
        public AddAccountDurationCompletedEvent() {
            // Carries no key or value; AddAccountDurationTracker turns it into a "Result" =
            // "Completed" attribute.
            super(null, null, AnalyticsEventType.ADD_ACCOUNT_DURATION_EVENT);
        }
    }
    
    /**
     * Creates an Add Account Duration Cancelled Event
     */
    public static final class AddAccountDurationCancelledEvent extends EventAttribute {
        public AddAccountDurationCancelledEvent() {
            // Carries no key or value; AddAccountDurationTracker turns it into a "Result" =
            // "Cancelled" attribute.
            super(null, null, AnalyticsEventType.ADD_ACCOUNT_DURATION_EVENT);
        }
    }
}

package com.garroto.a.passcode;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Event pass when wanting to populate Passcode Change events
 *
 */
public final class PasscodeChangeEvent extends EventAttribute {
    /**
     * Creates a Passcode Change event without key, value or event type.
     */
    protected PasscodeChangeEvent() {
        // Protected and without any event type, so only this package and subclasses can create
        // base instances.
        super(null, null, null);
    }

    /**
     * Creates a PasscodeChange error event
     * 
     */
    public static final class PasscodeChangeErrorEvent extends EventAttribute {
        public PasscodeChangeErrorEvent() {
            // No key or value; the tracker counts it as an error instead of storing it.
            super(null, null, AnalyticsEventType.CHANGE_PASSCODE_EVENT);
        }
    }

    /**
     * Creates a PasscodeChange completed event
     * 
     */
    public static final class PasscodeChangeCompletedEvent extends EventAttribute {
        public PasscodeChangeCompletedEvent() {
            // Sets "Result" to "Completed", replacing the "Cancelled" default when stored.
            super("Result", "Completed", AnalyticsEventType.CHANGE_PASSCODE_EVENT);
        }
    }
}

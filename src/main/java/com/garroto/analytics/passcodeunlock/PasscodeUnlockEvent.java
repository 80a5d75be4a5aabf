/*
 * Defines the attributes for the passcode unlock event, all tagged PASSCODE_UNLOCK_EVENT. The
 * outer class carries any name/value pair. The nested classes extend EventAttribute directly and
 * act as fixed markers. Three of them carry a preset Result value, and three carry a null name and
 * value, so a receiver must recognise those by their class and supply the attribute itself, as
 * PasscodeUnlockSummary does.
 */
package com.garroto.analytics.passcodeunlock;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public final class PasscodeUnlockEvent extends EventAttribute {
    
    /**
     * Used for arbitrary name/value pairs; PasscodeUnlockSummary also builds these to record "Yes"
     * for the click markers.
     */
    public PasscodeUnlockEvent(String analyticName, String analyticValue) {
        super(analyticName, analyticValue, AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
    }

    public static final class ForgotPasscodeEvent extends EventAttribute {
        public ForgotPasscodeEvent() {
            // Null name and value: PasscodeUnlockSummary turns this into Clicked Forgot Passcode =
            // Yes.
            super(null, null, AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
        }
    }

    public static final class HavingTroubleEvent extends EventAttribute {
        public HavingTroubleEvent() {
            super(null, null, AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
        }
    }

    public static final class ErrorEvent extends EventAttribute {
        /**
         * Also null-valued; its receivers act on the class alone and read no fields.
         */
        public ErrorEvent() {
            super(null, null, AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
        }
    }

    public static final class DeviceNotFoundEvent extends EventAttribute {
        public DeviceNotFoundEvent() {
            super("Result" , "Device Not Found" , AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
        }
    }

    public static final class CompletedEvent extends EventAttribute {
        public CompletedEvent() {
            super("Result" , "Completed" , AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
        }
    }


    public static final class CancelledEvent extends EventAttribute {
        public CancelledEvent() {
            super("Result" , "Cancelled" , AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
        }
    }

}

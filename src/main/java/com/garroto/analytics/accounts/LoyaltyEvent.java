/*
 * Attribute types for the add-loyalty-account event, each tagged with ADD_LOYALTY_ACCOUNT_EVENT.
 * LoyaltyEvent carries any name and value, while the nested classes are markers: Success and
 * Cancel carry a fixed "Result" pair, and Start, Stop and Error carry no name or value, so a
 * tracker can tell them apart only by class. The nested classes extend EventAttribute, not
 * LoyaltyEvent, so an instanceof LoyaltyEvent test does not match them.
 */
package com.garroto.analytics.accounts;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * All analytic tracked events must have a type
 */
public final class LoyaltyEvent extends EventAttribute {

    public LoyaltyEvent(final String name, final String value) {
        super(name, value, AnalyticsEventType.ADD_LOYALTY_ACCOUNT_EVENT);
    }


    /**
     * Success.
     */
    public static final class LoyaltySuccess extends EventAttribute {

        public LoyaltySuccess() {
            super("Result", "Success", AnalyticsEventType.ADD_LOYALTY_ACCOUNT_EVENT);
        }
    }


    /**
     * Start.
     */
    public static final class LoyaltyStart extends EventAttribute {

        public LoyaltyStart() {
            super(null, null, AnalyticsEventType.ADD_LOYALTY_ACCOUNT_EVENT);
        }
    }


    /**
     * Stop.
     */
    public static final class LoyaltyStop extends EventAttribute {

        public LoyaltyStop() {
            super(null, null, AnalyticsEventType.ADD_LOYALTY_ACCOUNT_EVENT);
        }
    }


    /**
     * Error.
     */
    public static final class LoyaltyError extends EventAttribute {

        public LoyaltyError() {
            super(null, null, AnalyticsEventType.ADD_LOYALTY_ACCOUNT_EVENT);
        }
    }


    /**
     * Cancel.
     */
    public static final class LoyaltyCancel extends EventAttribute {

        public LoyaltyCancel() {
            super("Result", "Cancelled", AnalyticsEventType.ADD_LOYALTY_ACCOUNT_EVENT);
        }
    }

}

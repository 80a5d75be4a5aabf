package com.garroto.analytics.accounts;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * All analytic tracked events must have a type
 */
public final class PaymentEvent extends EventAttribute {

    /**
     * Instantiates a new payment event.
     *
     * @param name  the name
     * @param value the value
     */
    public PaymentEvent(final String name, final String value) {
        // Only this class, not the marker classes below, reaches the generic branch of
        // PaymentTracker.
        super(name, value, AnalyticsEventType.ADD_PAYMENT_ACCOUNT_EVENT);
    }

    /**
     * Payment start.
     */
    public static final class PaymentStart extends EventAttribute {
        public PaymentStart() {
            // Has a null name and value; the tracker only starts the session on it.
            super(null, null, AnalyticsEventType.ADD_PAYMENT_ACCOUNT_EVENT);
        }
    }

    /**
     * Payment stop.
     */
    public static final class PaymentStop extends EventAttribute {

        /**
         * Instantiates a new payment stop.
         */
        public PaymentStop() {
            // A null marker; the tracker only stops the session on it.
            super(null, null, AnalyticsEventType.ADD_PAYMENT_ACCOUNT_EVENT);
        }
    }

    /**
     * Error.
     */
    public static final class PaymentError extends EventAttribute {
        public PaymentError() {
            // A null marker that makes the tracker flush instead of tracking an attribute.
            super(null, null, AnalyticsEventType.ADD_PAYMENT_ACCOUNT_EVENT);
        }
    }


    /**
     * Sucess.
     */
    public static final class PaymentSuccess extends EventAttribute {

        /**
         * Instantiates a new payment success.
         */
        public PaymentSuccess() {
            // Although it carries Result=Success, the tracker matches on the class and tracks a
            // new PaymentEvent in its place.
            super("Result", "Success", AnalyticsEventType.ADD_PAYMENT_ACCOUNT_EVENT);
        }
    }

    /**
     * The Class Cancel.
     */
    public static final class PaymentCancel extends EventAttribute {

        /**
         * Instantiates a new payment cancel.
         */
        public PaymentCancel() {
            // Matched on class; the tracker tracks a new "Cancelled" PaymentEvent instead of this
            // instance.
            super("Result", "Cancelled", AnalyticsEventType.ADD_PAYMENT_ACCOUNT_EVENT);
        }
    }
}

package com.garroto.analytics;

import android.content.Context;

import com.garroto.a.apperror.AppErrorEvent;
import com.garroto.payments.BleTransactionEvent;
import com.garroto.payments.MultiTenderEvent;
import com.garroto.payments.NewPayFlowEvent;
import com.garroto.payments.PayAtTableEvent;
import com.garroto.payments.TransactionEvent;
import com.garroto.core.tracking.FuelEvent;
import com.garroto.resources.StringResources;

/**
 * Records the analytics events of the payment flows and of app errors.
 */
public final class EventRegistry {

    /**
     * Register payment events.
     *
     * @param translated whether the payment request came in over BLE
     */
    public static void registerPaymentEvents(final Context ctx, final boolean translated) {
        // Every payment event type is enabled here, before any event is recorded for it below.
        AnalyticsManager.startEvent(ctx, AnalyticsEventType.TRANSACTION_EVENT);
        AnalyticsManager.startEvent(ctx, AnalyticsEventType.NEW_PAY_FLOW_EVENT);
        AnalyticsManager.startEvent(ctx, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
        AnalyticsManager.startEvent(ctx, AnalyticsEventType.MULTI_TENDER_EVENT);
        if (translated) {
            // The BLE event type is enabled only when the request came in over BLE, so the
            // accepted record below is only recorded in that case.
            AnalyticsManager.startEvent(ctx, AnalyticsEventType.BLE_EVENT);
            AnalyticsManager.recordAttribute(ctx, new BleTransactionEvent("Payment Request Accepted", "Accepted"));
        }

        // Each payment flow records whether BLE was used as a yes or no bucket derived from
        // translated, whatever its value.
        AnalyticsManager.recordAttribute(ctx, new NewPayFlowEvent("BLE", AnalyticsBuckets.yesNo(translated)));
        AnalyticsManager.recordAttribute(ctx, new PayAtTableEvent("BLE", AnalyticsBuckets.yesNo(translated)));
        AnalyticsManager.recordAttribute(ctx, new MultiTenderEvent("BLE", AnalyticsBuckets.yesNo(translated)));
    }

    /**
     * Register base events.
     */
    public static void registerBaseEvents(final Context ctx) {
        // Only start events are recorded here; no event type is enabled or registered.
        AnalyticsManager.recordAttribute(ctx, new TransactionEvent.TransactionStartEvent());
        AnalyticsManager.recordAttribute(ctx, new NewPayFlowEvent.NewPayFlowStartEvent());
        AnalyticsManager.recordAttribute(ctx, new PayAtTableEvent.PayAtTableStartEvent());
        AnalyticsManager.recordAttribute(ctx, new MultiTenderEvent.MultiTenderStartEvent());
        AnalyticsManager.recordAttribute(ctx, new BleTransactionEvent.BleStartEvent());
    }


    /**
     * Register tier one and tier two.
     */
    public static void registerAll(final Context ctx) {
        // Tier one runs before tier two, so stop events are recorded before error events.
        registerTierOne(ctx);
        registerTierTwo(ctx);
    }

    /**
     * Register tier one.
     */
    public static void registerTierOne(final Context ctx) {
        AnalyticsManager.recordAttribute(ctx, new TransactionEvent.TransactionStopEvent());
        AnalyticsManager.recordAttribute(ctx, new NewPayFlowEvent.NewPayFlowStopEvent());
        AnalyticsManager.recordAttribute(ctx, new PayAtTableEvent.PayAtTableStopEvent());
        AnalyticsManager.recordAttribute(ctx, new MultiTenderEvent.MultiTenderStopEvent());
        AnalyticsManager.recordAttribute(ctx, new BleTransactionEvent.BleStopEvent());
    }

    /**
     * Register tier two.
     */
    public static void registerTierTwo(final Context ctx) {
        AnalyticsManager.recordAttribute(ctx, new TransactionEvent.TransactionErrorEvent());
        AnalyticsManager.recordAttribute(ctx, new NewPayFlowEvent.NewPayFlowErrorEvent());
        AnalyticsManager.recordAttribute(ctx, new PayAtTableEvent.PayAtTableErrorEvent());
        AnalyticsManager.recordAttribute(ctx, new MultiTenderEvent.MultiTenderErrorEvent());
        // A fuel reset is recorded along with the payment error events.
        AnalyticsManager.recordAttribute(ctx, new FuelEvent.Reset());
        AnalyticsManager.recordAttribute(ctx, new BleTransactionEvent.BleErrorEvent());
    }

    /**
     * Register tier three.
     */
    public static void registerTierThree(final Context ctx) {
        // Tier three runs all of tier two first, so every error event is also recorded before the
        // failed events.
        registerTierTwo(ctx);
        AnalyticsManager.recordAttribute(ctx, new TransactionEvent.TransactionFailedEvent());
        AnalyticsManager.recordAttribute(ctx, new NewPayFlowEvent.NewPayFlowFailedEvent());
        AnalyticsManager.recordAttribute(ctx, new PayAtTableEvent.PayAtTableFailedEvent());
        AnalyticsManager.recordAttribute(ctx, new MultiTenderEvent.MultiTenderFailedEvent());
        AnalyticsManager.recordAttribute(ctx, new FuelEvent.Pending());

        AnalyticsManager.recordAttribute(ctx, new BleTransactionEvent.BleTimeoutEvent());

        // Common registration comes after the failed events have been recorded.
        registerCommonEvents(ctx);
    }

    /**
     * Register tier four.
     */
    public static void registerTierFour(final Context ctx) {
        AnalyticsManager.recordAttribute(ctx, new TransactionEvent.TransactionCompletedEvent());
        AnalyticsManager.recordAttribute(ctx, new NewPayFlowEvent.NewPayFlowCompletedEvent());
        AnalyticsManager.recordAttribute(ctx, new PayAtTableEvent.PayAtTableCompletedEvent());
        AnalyticsManager.recordAttribute(ctx, new MultiTenderEvent.MultiTenderCompletedEvent());
        AnalyticsManager.recordAttribute(ctx, new FuelEvent.Completed());

        AnalyticsManager.recordAttribute(ctx, new BleTransactionEvent.BleCompletedEvent());

        // Registers the five payment event types after the completed events have been recorded.
        registerCommonEvents(ctx);

        // Only tiers four and five register the fuel event type; tiers two and three record fuel
        // events without registering it.
        AnalyticsManager.sendEvent(ctx, AnalyticsEventType.FUEL_EVENT);
    }

    /**
     * Register tier five.
     */
    public static void registerTierFive(final Context ctx) {
        AnalyticsManager.recordAttribute(ctx, new TransactionEvent.TransactionCancelledEvent());
        AnalyticsManager.recordAttribute(ctx, new NewPayFlowEvent.NewPayFlowCancelledEvent());
        AnalyticsManager.recordAttribute(ctx, new PayAtTableEvent.PayAtTableCancelledEvent());
        AnalyticsManager.recordAttribute(ctx, new MultiTenderEvent.MultiTenderCancelledEvent());
        AnalyticsManager.recordAttribute(ctx, new FuelEvent.Cancelled());

        AnalyticsManager.recordAttribute(ctx, new BleTransactionEvent.BleCancelledEvent());

        registerCommonEvents(ctx);

        // Like tier four, the fuel type is registered last, after the common types.
        AnalyticsManager.sendEvent(ctx, AnalyticsEventType.FUEL_EVENT);
    }

    /**
     * Registers common events.
     */
    private static void registerCommonEvents(final Context ctx) {
        // BLE is registered here whatever the transport, unlike registerPaymentEvents, which
        // enables it only for BLE.
        AnalyticsManager.sendEvent(ctx, AnalyticsEventType.TRANSACTION_EVENT);
        AnalyticsManager.sendEvent(ctx, AnalyticsEventType.NEW_PAY_FLOW_EVENT);
        AnalyticsManager.sendEvent(ctx, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
        AnalyticsManager.sendEvent(ctx, AnalyticsEventType.MULTI_TENDER_EVENT);
        AnalyticsManager.sendEvent(ctx, AnalyticsEventType.BLE_EVENT);

    }

    /**
     * Log an error with the given name, displayed text and screen.
     *
     * @param errorNameKey  - the name of the error
     * @param displayedText the error text displayed to the user
     * @param errorScreenId - string resource id of the name of the screen that the error occurred on, 0 if unknown
     */
    public static void reportError(final String errorNameKey, final String displayedText, int errorScreenId, Context ctx) {
        // The error event type is enabled before its three records and registered only after all
        // three.
        AnalyticsManager.startEvent(ctx, AnalyticsEventType.APP_ERROR_EVENT);
        // The error name, the displayed text and the screen are each recorded as a separate
        // attribute.
        AnalyticsManager.recordAttribute(ctx, new AppErrorEvent("Error Name", errorNameKey));
        // This is the text displayed to the user.
        AnalyticsManager.recordAttribute(ctx, new AppErrorEvent("Displayed Error Text", displayedText));
        // This is the name of the screen which the error occurred on, as obtained from resources
        AnalyticsManager.recordAttribute(ctx, new AppErrorEvent("Error Screen", errorScreenId > 0 ? StringResources.getString(ctx, errorScreenId) : "Unknown"));

        // Registration comes last, after all three attributes have been recorded.
        AnalyticsManager.sendEvent(ctx, AnalyticsEventType.APP_ERROR_EVENT);
    }

    /**
     * Report error code.
     *
     * @param name        the name of the error
     * @param errorString string resource id of the displayed error text
     * @param screen      string resource id of the name of the screen
     */
    public static void reportErrorCode(final String name, final int errorString, final int screen, Context ctx) {
        // The error text resource is resolved to a string before delegating; the screen id is
        // passed through unchanged, so 0 or a negative id reports "Unknown".
        reportError(name, StringResources.getString(ctx, errorString), screen, ctx);
    }

}

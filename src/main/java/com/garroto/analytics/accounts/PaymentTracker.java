/*
 * Builds the "Add Payment Account Summary" event from payment attributes. addAttribute routes each
 * attribute by its class into the session inherited from EventTracker: start and stop markers call
 * the session's start and stop, an error flushes it, success and cancel record a Result, and plain
 * PaymentEvent pairs are stored as given. The session begins from a copy of PaymentDefaults, and
 * buildEvent returns its payload. The handler methods are also Otto subscribers, so an attribute
 * posted on a bus gets the same handling.
 */
package com.garroto.analytics.accounts;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Payment tracker specifies the format and values
 * of an add payment account event.
 */
public final class PaymentTracker extends EventTracker {

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String eventName() {
        return "Add Payment Account Summary";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Map<String, String> defaultAttributes() {
        return PaymentDefaults.copyDefaults();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void addAttribute(final EventAttribute event) {
        // An attribute of any other class matches no branch and is dropped; because the marker
        // classes extend EventAttribute rather than PaymentEvent, the last branch sees only plain
        // PaymentEvent pairs.
        if (event instanceof PaymentEvent.PaymentError) {
            onErrorEvent((PaymentEvent.PaymentError) event);
        } else if (event instanceof PaymentEvent.PaymentSuccess) {
            onComplete((PaymentEvent.PaymentSuccess) event);
        } else if (event instanceof PaymentEvent.PaymentCancel) {
            onCancel((PaymentEvent.PaymentCancel) event);
        } else if (event instanceof PaymentEvent.PaymentStart) {
            session.start();
        } else if (event instanceof PaymentEvent.PaymentStop) {
            session.stop();
        } else if (event instanceof PaymentEvent) {
            onAnalyticEvent((PaymentEvent) event);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final EventPayload buildEvent(Context ctx) {

        // Returns whatever the session holds at this call; no attribute is added here.
        return session.buildPayload();
    }


    /**
     * Error flush.
     *
     * @param event the event
     */
    @Subscribe
    public final void onErrorEvent(PaymentEvent.PaymentError event) {
        session.flush();
    }


    /**
     * On complete.
     *
     * @param event the event
     */
    @Subscribe
    public final void onComplete(PaymentEvent.PaymentSuccess event) {
        // The marker itself is not stored; a PaymentEvent carrying the same "Result" pair goes
        // into the session in its place.
        session.addAttribute(new PaymentEvent("Result", "Success"));
    }

    /**
     * On cancel.
     *
     * @param event the event
     */
    @Subscribe
    public final void onCancel(final PaymentEvent.PaymentCancel event) {
        // Same as onComplete, with "Cancelled" as the Result value.
        session.addAttribute(new PaymentEvent("Result", "Cancelled"));
    }

    /**
     * On generic payment analytic event.
     *
     * @param event the event
     */
    @Subscribe
    public final void onAnalyticEvent(final PaymentEvent event) {
        session.addAttribute(event);
    }

}

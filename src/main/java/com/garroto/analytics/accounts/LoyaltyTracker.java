/*
 * Builds the "Add Loyalty Account Summary" event from loyalty attributes. addAttribute routes each
 * attribute by its class into the session inherited from EventTracker: start and stop markers call
 * the session's start and stop, an error flushes it, success and cancel record a Result, and plain
 * LoyaltyEvent pairs are stored as given. The session begins from a copy of LoyaltyDefaults, and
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
 * Loyalty tracker specifies the format and values
 * of an add loyalty account event.
 */
public final class LoyaltyTracker extends EventTracker {

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String eventName() {
        return "Add Loyalty Account Summary";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Map<String, String> defaultAttributes() {
        return LoyaltyDefaults.copyDefaults();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void addAttribute(final EventAttribute event) {
        // An attribute of any other class, for example a PaymentEvent, matches no branch and is
        // dropped without effect.
        if (event instanceof LoyaltyEvent.LoyaltyError) {
            onErrorEvent((LoyaltyEvent.LoyaltyError) event);
        } else if (event instanceof LoyaltyEvent.LoyaltySuccess) {
            onComplete((LoyaltyEvent.LoyaltySuccess) event);
        } else if (event instanceof LoyaltyEvent.LoyaltyCancel) {
            onCancel((LoyaltyEvent.LoyaltyCancel) event);
        } else if (event instanceof LoyaltyEvent.LoyaltyStart) {
            session.start();
        } else if (event instanceof LoyaltyEvent.LoyaltyStop) {
            session.stop();
        } else if (event instanceof LoyaltyEvent) {
            // Only reached by a plain LoyaltyEvent, since none of the marker classes above is a
            // subclass of it.
            onAnalyticEvent((LoyaltyEvent) event);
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
    public final void onErrorEvent(LoyaltyEvent.LoyaltyError event) {
        session.flush();
    }


    /**
     * On complete.
     *
     * @param event the event
     */
    @Subscribe
    public final void onComplete(LoyaltyEvent.LoyaltySuccess event) {
        // The marker itself is not stored; a LoyaltyEvent with the same "Result" and "Success"
        // pair goes into the session in its place.
        session.addAttribute(new LoyaltyEvent("Result", "Success"));
    }

    /**
     * On cancel.
     *
     * @param event the event
     */
    @Subscribe
    public final void onCancel(final LoyaltyEvent.LoyaltyCancel event) {
        session.addAttribute(new PaymentEvent("Result", "Cancelled"));
    }

    /**
     * On generic loyalty analytic event.
     *
     * @param event the event
     */
    @Subscribe
    public final void onAnalyticEvent(final LoyaltyEvent event) {
        session.addAttribute(event);
    }

}

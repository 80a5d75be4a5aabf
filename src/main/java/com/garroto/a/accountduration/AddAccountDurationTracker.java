/*
 * Turns add-account completion and cancellation markers into a Result attribute on the inherited
 * session, and builds the payload from that session. The markers carry no key or value, so both
 * the Otto subscriber methods and addAttribute turn each one into a Result of Completed or
 * Cancelled. The defaults come from a fresh copy of AddAccountDurationAttributes, whose Result is
 * Failed.
 */
package com.garroto.a.accountduration;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Collects and summarizes add account events
 *
 */
public final class AddAccountDurationTracker extends EventTracker {

    @Override
    protected String eventName() {
        return "Add Account Duration";
    }

    @Override
    protected Map<String, String> defaultAttributes() {
        return AddAccountDurationAttributes.copyDefaultAttributes();
    }

    @Override
    public void addAttribute(EventAttribute attribute) {
        // Any other attribute type is ignored, including plain AddAccountDurationEvent instances
        // with their own key and value.
        if (attribute instanceof AddAccountDurationEvent.AddAccountDurationCompletedEvent) {
            onSuccess((AddAccountDurationEvent.AddAccountDurationCompletedEvent) attribute);
        } else if (attribute instanceof AddAccountDurationEvent.AddAccountDurationCancelledEvent) {
            onCancel((AddAccountDurationEvent.AddAccountDurationCancelledEvent) attribute);
        }
    }

    @Override
    public EventPayload buildEvent(Context context) {
        return session.buildPayload();
    }

    /**
     * Processes a completed event
     *
     * @param event
     */
    @Subscribe
    public void onSuccess(AddAccountDurationEvent.AddAccountDurationCompletedEvent event) {
        // The incoming event is not read; only its type matters.
        session.addAttribute(new AddAccountDurationEvent("Result", "Completed"));
    }

    /**
     * Processes a cancelled event
     *
     * @param event
     */
    @Subscribe
    public void onCancel(AddAccountDurationEvent.AddAccountDurationCancelledEvent event) {
        session.addAttribute(new AddAccountDurationEvent("Result", "Cancelled"));
    }
}

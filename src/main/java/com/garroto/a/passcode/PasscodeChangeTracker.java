/*
 * Feeds passcode change events from the Otto bus into the Change Passcode session and builds its
 * payload. The error and completed events are nested classes extending EventAttribute rather than
 * PasscodeChangeEvent, so each needs its own subscriber. All three handlers pass through
 * addAttribute, which flushes the session on errors and stores the other two.
 */
package com.garroto.a.passcode;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Collects and summarizes passcode change events.
 *
 */
public final class PasscodeChangeTracker extends EventTracker {
    @Override
    protected String eventName() {
        return PasscodeChangeAttributes.eventName;
    }

    @Override
    protected Map<String, String> defaultAttributes() {
        return PasscodeChangeAttributes.copyDefaultAttributes();
    }

    @Override
    public void addAttribute(EventAttribute attribute) {
        if (attribute instanceof PasscodeChangeEvent.PasscodeChangeErrorEvent) {
            // Errors change no attribute; they only count one more error on the session.
            session.flush();
        } else if (attribute instanceof PasscodeChangeEvent.PasscodeChangeCompletedEvent) {
            // This event already carries Result set to Completed, so it is stored unchanged.
            session.addAttribute(attribute);
        } else if (attribute instanceof PasscodeChangeEvent) {
            session.addAttribute(attribute);
        }
    }

    @Override
    public EventPayload buildEvent(Context context) {
        return session.buildPayload();
    }

   
    /**
     * Receives bare PasscodeChangeEvent instances; the class is final and its constructor
     * protected, so only code in this package can create them.
     */
    @Subscribe
    public void onAnalyticsEvent(PasscodeChangeEvent event) {
        addAttribute(event);
    }

    /**
     * Processes PasscodeChange completed event
     * @param event
     */
    @Subscribe
    public void onCompletedEvent(PasscodeChangeEvent.PasscodeChangeCompletedEvent event) {
        addAttribute(event);
    }

    /**
     * Processes PasscodeChange error event
     * @param event
     */
    @Subscribe
    public void onErrorEvent(PasscodeChangeEvent.PasscodeChangeErrorEvent event) {
        addAttribute(event);
    }
}

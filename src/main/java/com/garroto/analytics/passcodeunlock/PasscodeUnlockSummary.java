/*
 * Collects attributes for the "Passcode Unlock" analytics event into the inherited session, and
 * buildEvent returns that session's payload. Attributes arrive in two ways: through Otto
 * @Subscribe handlers, which cover the three Result markers and ErrorEvent, or through direct
 * addAttribute calls. Every handler forwards to addAttribute, which decides what reaches the
 * session. Starting values come from a fresh copy of PasscodeUnlockDefaults.
 */
package com.garroto.analytics.passcodeunlock;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

public final class PasscodeUnlockSummary extends EventTracker {


    @Override
    protected final String eventName() {
        return "Passcode Unlock";
    }
    
    @Override
    protected final Map<String, String> defaultAttributes() {
        // Returns a new copy on each call, so changes made to it never reach the shared
        // PasscodeUnlockDefaults map.
        return PasscodeUnlockDefaults.copyDefaults();
    }
    

    @Override
    public final void addAttribute(EventAttribute eventAttribute) {
        // Null-valued markers become an error count or a "Yes" attribute; the checks for them must stay
        // ahead of the generic PasscodeUnlockEvent branch. Any other attribute type is silently
        // ignored.
        if(eventAttribute instanceof PasscodeUnlockEvent.ErrorEvent) {
            // An error marker carries no name or value, so nothing is added; the session is
            // flushed instead.
            session.flush();
        } else if (eventAttribute instanceof PasscodeUnlockEvent.ForgotPasscodeEvent) {
            // Forgot Passcode and Having Trouble markers have no Subscribe handler in this class,
            // so they only arrive through direct addAttribute calls.
            session.addAttribute(new PasscodeUnlockEvent("Clicked Forgot Passcode", "Yes"));
        } else if (eventAttribute instanceof PasscodeUnlockEvent.HavingTroubleEvent) {
            session.addAttribute(new PasscodeUnlockEvent("Clicked Having Trouble", "Yes"));
        } else if (eventAttribute instanceof PasscodeUnlockEvent.CompletedEvent) {
            // The three Result markers already hold the Result name and value and are stored as
            // they are; for example, CancelledEvent adds Result = Cancelled.
            session.addAttribute(eventAttribute);
        } else if (eventAttribute instanceof PasscodeUnlockEvent.CancelledEvent) {
            session.addAttribute(eventAttribute);
        } else if (eventAttribute instanceof PasscodeUnlockEvent.DeviceNotFoundEvent) {
            session.addAttribute(eventAttribute);
        } else if (eventAttribute instanceof PasscodeUnlockEvent) {
            // Catch-all for plain PasscodeUnlockEvent name/value pairs, such as the "Yes"
            // attributes built just above.
            session.addAttribute(eventAttribute);
        }

    }


    @Override
    public final EventPayload buildEvent(Context context) {
        return session.buildPayload();
    }


    /**
     * Otto calls this once the tracker is registered on a bus and a CompletedEvent is posted; like
     * the other three handlers, it routes through addAttribute.
     */
    @Subscribe
    public final void onCompleteEvent(PasscodeUnlockEvent.CompletedEvent event) {
        addAttribute(event);
    }

    @Subscribe
    public final void onCancelEvent(PasscodeUnlockEvent.CancelledEvent event) {
        addAttribute(event);
    }

    @Subscribe
    public final void onDeviceNotFoundEvent(PasscodeUnlockEvent.DeviceNotFoundEvent event) {
        addAttribute(event);
    }

    @Subscribe
    public final void onErrorEvent(PasscodeUnlockEvent.ErrorEvent event) {
        addAttribute(event);
    }

}

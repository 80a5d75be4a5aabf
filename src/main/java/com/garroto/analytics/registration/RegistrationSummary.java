package com.garroto.analytics.registration;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.garroto.registration.holders.AccountHolder;
import com.e.b.b_2;
import com.e.b.h;
import com.google.inject.Inject;

import java.util.Map;

/**
 * Gathers registration events from bus subscribers and publishes its payload itself through the
 * injected bus.
 */
public final class RegistrationSummary extends EventTracker {
        
    protected final b_2 eventBus;
    
    @Inject
    public RegistrationSummary(b_2 eventBus) {
        this.eventBus = eventBus;
    }


    @Override
    protected final String eventName() {
        return "Registration Summary";
    }
    
    @Override
    protected final Map<String, String> defaultAttributes() {
        return RegistrationDefaults.copyDefaults();
    }
    

    /**
     * Does nothing, and buildEvent returns null; this tracker only collects through the
     * subscribers below and emits through publishSummary.
     */
    @Override
    public final void addAttribute(EventAttribute eventAttribute) {
    }


    @Override
    public final EventPayload buildEvent(Context context) {
        return null;
    }
    

    @h
    public final void onErrorEvent(RegistrationEvent.ErrorEvent errorEvent) {
        session.recordError();
    }

    /**
     * Receiving an AccountHolder is what marks registration as completed, replacing the
     * "Terminated" default.
     */
    @h
    public final void onComplete(AccountHolder accountHolder) {
        session.addEvent(new RegistrationEvent("Result" , "Completed"));
    }

    @h
    public final void onCancel(RegistrationEvent.CancelEvent e) {
        session.addEvent(new RegistrationEvent("Result" , "Cancelled"));
    }
    
    @h
    public final void onAnalyticEvent(RegistrationEvent event) {
        session.addEvent(event);
    }
    
    /**
     * Posts the built session payload on the bus; calling it twice posts twice.
     */
    public final void publishSummary() {
        eventBus.a(session.buildPayload());
    }
    
}

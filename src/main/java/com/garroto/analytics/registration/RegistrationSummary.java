/*
 * Builds the "Registration Summary" event from Otto bus posts into the inherited session. Plain
 * RegistrationEvent pairs are stored as they are. Cancel and profile-created posts set the Result
 * attribute, and an ErrorEvent flushes the session. publishSummary posts session.buildPayload() on
 * the same injected bus.
 */
package com.garroto.analytics.registration;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.garroto.registration.holders.ProfileCreatedHolder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.util.Map;

public final class RegistrationSummary extends EventTracker {
        
    /**
     * The bus on which publishSummary posts the finished payload.
     */
    protected final Bus eventBus;
    
    /**
     * Guice supplies the bus, so the tracker is created through the injector.
     */
    @Inject
    public RegistrationSummary(Bus eventBus) {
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
    

    @Override
    public final void addAttribute(EventAttribute eventAttribute) {
    }


    @Override
    public final EventPayload buildEvent(Context context) {
        return null;
    }
    

    @Subscribe
    public final void onErrorEvent(RegistrationEvent.ErrorEvent errorEvent) {
        // In this class, errors arrive only through this handler; the ErrorEvent marker carries no
        // data.
        session.flush();
    }

    /**
     * Receiving a ProfileCreatedHolder is what marks registration as completed, replacing the
     * "Terminated" default.
     */
    @Subscribe
    public final void onComplete(ProfileCreatedHolder accountHolder) {
        session.addAttribute(new RegistrationEvent("Result" , "Completed"));
    }

    @Subscribe
    public final void onCancel(RegistrationEvent.CancelEvent e) {
        // The CancelEvent's own fields are null; the Result value is fixed here, where the default
        // is Terminated.
        session.addAttribute(new RegistrationEvent("Result" , "Cancelled"));
    }
    
    @Subscribe
    public final void onAnalyticEvent(RegistrationEvent event) {
        // Events made by RegistrationEvent.create arrive here already holding a yes/no value and
        // are stored without changes.
        session.addAttribute(event);
    }
    
    public final void publishSummary() {
        // Any object subscribed on eventBus to the payload's type receives the posted payload.
        eventBus.post(session.buildPayload());
    }
    
}

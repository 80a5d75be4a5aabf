/*
 * Stores AppExitEvent attributes received from Otto or from direct calls in the inherited session
 * and builds the App Exit payload from it. Defaults are taken from AppExitAttributes.
 */
package com.garroto.a.appexit;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Collects and summarizes app exit attributes.
 *
 */
public final class AppExitTracker extends EventTracker {
    @Override
    protected String eventName() {
        return "App Exit";
    }

    @Override
    protected Map<String, String> defaultAttributes() {
        return AppExitAttributes.copyDefaultAttributes();
    }

    @Override
    public void addAttribute(EventAttribute attribute) {
        // Anything that is not an AppExitEvent is ignored.
        if (attribute instanceof AppExitEvent) {
            session.addAttribute(attribute);
        }
    }

    @Override
    public EventPayload buildEvent(Context context) {
        return session.buildPayload();
    }

    /**
     * Processes app exit event
     * @param event
     */
    @Subscribe
    public void onAnalyticsEvent(AppExitEvent event) {
        // Delegates to addAttribute so the type check applies to bus events as well.
        addAttribute(event);
    }
}

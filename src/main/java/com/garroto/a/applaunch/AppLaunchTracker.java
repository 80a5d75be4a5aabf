/*
 * Collects AppLaunchEvent attributes from Otto or from direct calls into the inherited session and
 * builds the payload from it. Its event name and defaults are read from AppLaunchAttributes on
 * each call.
 */
package com.garroto.a.applaunch;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Collects and summarizes app launch events
 */
public final class AppLaunchTracker extends EventTracker {
    @Override
    protected String eventName() {
        // The name is read on each call, so reassigning AppLaunchAttributes.eventName changes the
        // name reported.
        return AppLaunchAttributes.eventName;
    }

    @Override
    protected Map<String, String> defaultAttributes() {
        return AppLaunchAttributes.copyDefaultAttributes();
    }

    @Override
    public void addAttribute(EventAttribute attribute) {
        // Other attribute types are ignored.
        if (attribute instanceof AppLaunchEvent) {
            session.addAttribute(attribute);
        }
    }

    @Override
    public EventPayload buildEvent(Context context) {
        return session.buildPayload();
    }

    /**
     * Processes app launch event
     * @param event
     */
    @Subscribe
    public void onAnalyticsEvent(AppLaunchEvent event) {
        addAttribute(event);
    }
}

/*
 * Stores AppErrorEvent attributes, whether they come from Otto or from direct calls, in the
 * inherited session and builds the App Error payload from it. Defaults come from
 * AppErrorAttributes.
 */
package com.garroto.a.apperror;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Collects and summarizes app errors.
 *
 */
public final class AppErrorTracker extends EventTracker {
    @Override
    protected String eventName() {
        return "App Error";
    }

    @Override
    protected Map<String, String> defaultAttributes() {
        return AppErrorAttributes.copyDefaultAttributes();
    }

    @Override
    public void addAttribute(EventAttribute attribute) {
        // Only AppErrorEvent instances are stored; other attribute types are dropped silently.
        if (attribute instanceof AppErrorEvent) {
            session.addAttribute(attribute);
        }
    }

    @Override
    public EventPayload buildEvent(Context context) {
        return session.buildPayload();
    }

    /**
     * Processes app error events
     * @param event
     */
    @Subscribe
    public void onAnalyticsEvent(AppErrorEvent event) {
        // Routes the bus event through addAttribute so both paths share one type check.
        addAttribute(event);
    }
}

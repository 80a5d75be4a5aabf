/*
 * Stores HomeScreenEvent attributes in the inherited session and builds the Home Screen payload
 * from it, with defaults from HomeScreenAttributes. No Otto subscriber is declared, so attributes
 * arrive only through direct addAttribute calls.
 */
package com.garroto.a.homescreen;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

/**
 * Collects and summarizes home screen attributes.
 * 
 */
public final class HomeScreenTracker extends EventTracker {
    @Override
    protected String eventName() {
        return "Home Screen";
    }

    @Override
    protected Map<String, String> defaultAttributes() {
        return HomeScreenAttributes.copyDefaultAttributes();
    }

    @Override
    public void addAttribute(EventAttribute attribute) {
        // Other attribute types are dropped.
        if (attribute instanceof HomeScreenEvent) {
            session.addAttribute(attribute);
        }
    }

    @Override
    public EventPayload buildEvent(Context context) {
        return session.buildPayload();
    }
}

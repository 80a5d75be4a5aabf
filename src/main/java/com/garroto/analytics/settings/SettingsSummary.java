/*
 * Collects settings attributes into the inherited session, and buildEvent returns the session's
 * payload. SettingsEvent pairs reach the session through addAttribute. An ErrorEvent flushes the
 * session, either from its own Otto handler or when passed to addAttribute.
 */
package com.garroto.analytics.settings;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

public final class SettingsSummary extends EventTracker {



    @Override
    protected final String eventName() {
        return "Settings Summary";
    }
    
    @Override
    protected final Map<String, String> defaultAttributes() {
        return SettingsDefaults.copyDefaults();
    }
    

    @Override
    public final void addAttribute(EventAttribute eventAttribute) {
        // ErrorEvent does not extend SettingsEvent, so the two checks never both match; anything
        // else is dropped.
        if(eventAttribute instanceof SettingsEvent.ErrorEvent) {
            session.flush();
        } else if(eventAttribute instanceof SettingsEvent) {
            session.addAttribute(eventAttribute);
        }
    }


    @Override
    public final EventPayload buildEvent(Context context) {
        return session.buildPayload();
    }

    
    @Subscribe
    public final void onErrorEvent(SettingsEvent.ErrorEvent event) {
        // Flushes directly rather than calling addAttribute; both paths end in the same flush.
        session.flush();
    }

    @Subscribe
    public final void onAnalyticsEvent(SettingsEvent event) {
        addAttribute(event);
    }
    
}

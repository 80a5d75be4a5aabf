package com.garroto.analytics.activity;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Activity tracker tracks when the user is active in the application.
 */
public final class ActivityTracker extends EventTracker {

	/** {@inheritDoc} */
	@Override
	protected final String eventName() {
		return "Activity";
	}
	
	/** {@inheritDoc} */
	@Override
	protected final Map<String, String> defaultAttributes() {
		return ActivityDefaults.copyDefaults();
	}

	/** {@inheritDoc} */
	@Override
	public final void addAttribute(final EventAttribute event) {
        // Only ActivityEvent instances are tracked; everything else is ignored.
        if (event instanceof ActivityEvent) {
            session.addAttribute(event);
        }
	}

	/** {@inheritDoc} */
	@Override
	public final EventPayload buildEvent(final Context ctx) {
		// No attribute is derived here, so "Duration(s)" keeps its default unless some event sets
		// it.
		return session.buildPayload();
	}
	
	/**
	 * On analytics event.
	 * @param event the event
	 */
	@Subscribe
	public final void onAnalyticsEvent(final ActivityEvent event) {
		// Events received through the @Subscribe handler go through the same type filter as addAttribute.
		addAttribute(event);
	}
    
}

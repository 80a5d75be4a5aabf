/*
 * Gathers quick setup attributes from the Otto bus into the inherited session, and buildEvent
 * returns the session's payload. All three subscribers hand their event to addAttribute. It stores
 * QuickSetupEvent pairs and both Result markers unchanged, since each already holds its name and
 * value.
 */
package com.garroto.analytics.quicksetup;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

public final class QuickSetupSummary extends EventTracker {

	@Override
	protected final String eventName() {
		return "Quick CurrentC Setup Summary";
	}

	@Override
	protected final Map<String, String> defaultAttributes() {
		return QuickSetupDefaults.copyDefaults();
	}

	@Override
	public final void addAttribute(EventAttribute eventAttribute) {
		// The three accepted types are unrelated subclasses of EventAttribute, so at most one
		// check matches; any other type is dropped.
		if (eventAttribute instanceof QuickSetupEvent)
			session.addAttribute(eventAttribute);

		else if (eventAttribute instanceof QuickSetupEvent.CompletedEvent)
			session.addAttribute(eventAttribute);

		else if (eventAttribute instanceof QuickSetupEvent.CancelledEvent)
			session.addAttribute(eventAttribute);

	}

	@Override
	public final EventPayload buildEvent(Context context) {
		return session.buildPayload();
	}
	

	@Subscribe
	public final void onComplete(QuickSetupEvent.CompletedEvent completed){
		addAttribute(completed);
	}
	
	@Subscribe
	public final void onCancel(QuickSetupEvent.CancelledEvent cancelled){
		addAttribute(cancelled);
	}
	
	/**
	 * Otto matches on the parameter type, so this gets plain QuickSetupEvent posts only; the
	 * Result markers go to onComplete and onCancel.
	 */
	@Subscribe
	public final void onAnalyticsEvent(QuickSetupEvent analytic){
		addAttribute(analytic);
	}
}

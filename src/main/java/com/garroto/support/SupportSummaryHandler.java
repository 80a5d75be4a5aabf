/*
 * Feeds Support flow click attributes into a "Support Summary" analytics event seeded with the
 * all-"No" defaults from SupportSummaryAttributes.
 */
package com.garroto.support;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Analytics Event Handler for Support feature
 */
public final class SupportSummaryHandler extends EventTracker {

	@Override protected String eventName() {
		return "Support Summary";
	}

	@Override protected Map<String, String> defaultAttributes() {
		return SupportSummaryAttributes.createAttributes();
	}

	/**
	 * Handle Events from the Support flow
	 */
	@Override
	public void addAttribute(final EventAttribute data) {
		// Anything other than a SupportSummaryEvent is dropped.
		if(data instanceof SupportSummaryEvent) {
		    session.addAttribute(data);
		}
	}

	@Override
	public EventPayload buildEvent(final Context context) {
		return  session.buildPayload();
	}

	@Subscribe
	public void onAnalyticsEvent(final SupportSummaryEvent event) {
		// Bus delivery goes through addAttribute, so it passes the same type filter as direct
		// calls.
		addAttribute(event);
	}
}

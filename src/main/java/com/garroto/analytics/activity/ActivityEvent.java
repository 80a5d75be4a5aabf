package com.garroto.analytics.activity;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * All analytic tracked events must have a type
 *
 */
public final class ActivityEvent extends EventAttribute {

	public ActivityEvent(final String name, final String value) {
		// Ties each activity attribute to the activity event type that ActivityTracker filters on.
		super(name, value, AnalyticsEventType.ACTIVITY_EVENT);
	}
}

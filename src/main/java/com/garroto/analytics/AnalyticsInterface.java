/*
 * Declares the analytics operations as abstract instance methods. Static counterparts take a
 * Context, look up the injector's AnalyticsInterface binding for it and forward the call. Code
 * without injected fields, such as a plain Activity, can therefore tag events. State kept between
 * calls lives in whichever instance the injector returns.
 */
package com.garroto.analytics;

import android.content.Context;

import roboguice.RoboGuice;

/**
 * Exposes methods for tagging events.
 */
public abstract class AnalyticsInterface {

	public static void recordAttribute(Context context, final EventAttribute eventAttribute) {
		RoboGuice.getInjector(context).getInstance(AnalyticsInterface.class).recordAttribute(eventAttribute);
	}

	public static void sendEvent(Context context, final AnalyticsEventType eventType) {
		RoboGuice.getInjector(context).getInstance(AnalyticsInterface.class).sendEvent(eventType);
	}

	public static void sendEventWithSession(Context context, final AnalyticsEventType eventType) {
		RoboGuice.getInjector(context).getInstance(AnalyticsInterface.class).sendEventWithSession(eventType);
	}

	public static void startEvent(Context context, final AnalyticsEventType eventType) {
		RoboGuice.getInjector(context).getInstance(AnalyticsInterface.class).startEvent(eventType);
	}

	public static void discardEvent(Context context, final AnalyticsEventType eventType) {
		RoboGuice.getInjector(context).getInstance(AnalyticsInterface.class).discardEvent(eventType);
	}

	/** Record an attribute to the currently active event for the provided event type */
	public abstract void recordAttribute(EventAttribute eventAttribute);

	public abstract void sendEvent(AnalyticsEventType eventType);

	public abstract void sendEventWithSession(AnalyticsEventType eventType);

	public abstract void startEvent(AnalyticsEventType eventType);

	public abstract void discardEvent(AnalyticsEventType eventType);

	/**
	 * AnalyticsManager treats the value as a string resource position and tags that string
	 * directly, outside the start, record and send cycle.
	 */
	public abstract void tagErrorCount(int errorMessageArrayPos);
}

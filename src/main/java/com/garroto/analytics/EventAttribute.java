/*
 * Immutable name/value attribute tagged with the event type whose active tracker should receive
 * it.
 */
package com.garroto.analytics;

public class EventAttribute {

	public final String name;
	public final String value;

    final AnalyticsEventType event;

    public EventAttribute(String name, String value, AnalyticsEventType event) {
        this.name = name;
        this.value = value;
        this.event = event;
    }
}

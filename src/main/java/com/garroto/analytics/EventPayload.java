package com.garroto.analytics;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Event Payload.
 * Immutable variant for passing data
 * from a mutable {@link EventTracker}.
 */
public final class EventPayload {

    /**
     * The name.
     */
    public final String name;

    /**
     * The attributes.
     */
    public final Map<String, String> attributes;

    /**
     * Instantiates a new event payload.
     *
     * @param name       the name
     * @param attributes the attributes
     */
    public EventPayload(final String name, final Map<String, String> attributes) {
        this.name = name;
        // The attributes are copied through ImmutableMap.copyOf rather than kept by reference, so later changes to
        // the tracker's map are not seen here.
        this.attributes = ImmutableMap.copyOf(attributes);
    }

}

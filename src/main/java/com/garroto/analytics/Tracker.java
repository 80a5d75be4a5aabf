package com.garroto.analytics;

/**
 * Analytics Tracker interface.
 */
public interface Tracker {
    /**
     * Register an event with this tracker..
     *
     * @param event - an Analytics Event to register
     * @return the event tracker
     */
    Tracker addAttribute(EventAttribute event);

    /**
     * Flush the tracker.
     */
    void flush();

    /**
     * Drop the attributes gathered so far and start again from the defaults.
     */
    void clear();

    /**
     * Build payload.
     *
     * @return the event payload
     */
    EventPayload buildPayload();

    /**
     * Start.
     */
    void start();

    /**
     * Stop tracking.
     */
    void stop();

    /**
     * Get the timing data of the tracked event.
     *
     * @return the timing data
     */
    org.joda.time.DateTime getEventData();
}

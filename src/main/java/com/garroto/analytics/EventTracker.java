/*
 * Base for per-event trackers. Each instance owns a TrackerSession holding the attribute map, an
 * error count, a start time and accumulated network time. Subclasses supply the event name and
 * default attributes, and buildPayload replaces placeholder keys among those defaults with
 * bucketed values.
 */
package com.garroto.analytics;

import android.content.Context;

import org.joda.time.DateTime;

import com.google.inject.Inject;

import java.util.Map;

public abstract class EventTracker {
    public final Tracker session;

    @Inject
    public EventTracker() {
        // TrackerSession's constructor calls defaultAttributes() inside this superclass
        // constructor, so subclass overrides run before the subclass's own field initializers and
        // must not rely on them.
        session = new TrackerSession();
    }

    public abstract void addAttribute(EventAttribute attribute);

    public abstract EventPayload buildEvent(Context context);

    protected abstract String eventName();

    protected abstract Map<String, String> defaultAttributes();


    public final class TrackerSession implements Tracker {

        private DateTime lastTimestamp;
        private int activeDepth;
        private long networkDurationMs = -1;

        private Map<String, String> attributes;
        private final DateTime sessionStart;

        private int errorCount;

        TrackerSession() {
            attributes = defaultAttributes();
            sessionStart = DateTime.now();
        }

        public final Tracker addAttribute(EventAttribute attribute) {
            attributes.put(attribute.name, attribute.value);
            return this;
        }

        public final void flush() {
            ++errorCount;
        }

        public final void clear() {
            attributes = defaultAttributes();
        }

        public final EventPayload buildPayload() {
            // Each computed value is written only if the defaults contain that key, so a tracker
            // opts in to a bucket by listing the key.
            if (attributes.containsKey("Errors Received")) {
                attributes.put("Errors Received", AnalyticsBuckets.errorBucket(errorCount));
            }
            if (attributes.containsKey("Duration(s)")) {
                attributes.put("Duration(s)", AnalyticsBuckets.sessionDurationBucket(sessionStart));
            }
            // -1 means no interval has been measured yet, so the default value stays until a start
            // is followed by a later mark.
            if (attributes.containsKey("Network Duration") && networkDurationMs > -1) {
                attributes.put("Network Duration", AnalyticsBuckets.networkDurationBucket(networkDurationMs));
            }
            return new EventPayload(eventName(), attributes);
        }

        public final void start() {
            activeDepth++;
            accumulateNetworkTime();
        }

        public final void stop() {
            if (activeDepth > 0) {
                accumulateNetworkTime();
                activeDepth--;
            }
            // Nested start/stop pairs share one running clock, and returning to depth zero drops
            // the mark, so idle time before the next start is not counted. For example, a start at
            // 0 ms and a stop at 400 ms add 400, and a later start at 1000 ms adds nothing.
            if (activeDepth == 0) {
                // Client has stopped as many times as started. Reset for next.
                lastTimestamp = null;
            }
        }

        // Adds the time elapsed since the previous mark to the network duration.
        private void accumulateNetworkTime() {
            DateTime now = DateTime.now();
            if (lastTimestamp != null) {
                networkDurationMs += now.getMillis() - lastTimestamp.getMillis();
            }
            lastTimestamp = now;
        }

        public final DateTime getEventData() {
            return sessionStart;
        }
    }
}

/*
 * Key/value analytics attribute tagged with the support event type, which SupportSummaryHandler
 * accepts and passes to its session.
 */
package com.garroto.support;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Analytics Events for Support feature
 */

public final class SupportSummaryEvent extends EventAttribute {
    public SupportSummaryEvent(String key, String value) {
        super(key, value, AnalyticsEventType.SUPPORT_EVENT);
    }
}

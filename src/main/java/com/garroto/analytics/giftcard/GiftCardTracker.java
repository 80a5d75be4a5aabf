/*
 * Builds the "Gift Card Balance Inquiry" event: only GiftCardEvent attributes reach the session,
 * which starts from GiftCardDefaults, and buildEvent adds a timing bucket before producing the
 * payload.
 */
package com.garroto.analytics.giftcard;

import android.content.Context;

import com.garroto.analytics.AnalyticsBuckets;
import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

/**
 * Gift card tracker specifies the format and values
 * of a gift card balance inquiry event.
 */
public final class GiftCardTracker extends EventTracker {

	/** {@inheritDoc} */
	@Override
	protected final String eventName() {
		return GiftCardDefaults.eventName;
	}
	
	/** {@inheritDoc} */
	@Override
	protected final Map<String, String> defaultAttributes() {
		return GiftCardDefaults.copyDefaults();
	}

	/** {@inheritDoc} */
	@Override
	public final void addAttribute(final EventAttribute event) {
        if (event instanceof GiftCardEvent) {
            session.addAttribute(event);
        }
	}

	/** {@inheritDoc} */
	@Override
	public final EventPayload buildEvent(Context ctx) {
        // The bucket comes from the session's timing data at the moment of this call, so each
        // buildEvent records "Network Duration" afresh before the payload is built.
        session.addAttribute(new GiftCardEvent("Network Duration", AnalyticsBuckets.sessionDurationBucket(session.getEventData())));
		return session.buildPayload();
	}
}

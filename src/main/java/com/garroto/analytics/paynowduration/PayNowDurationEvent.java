/*
 * Defines the pay-now attributes, all tagged PAY_NOW_DURATION_EVENT: a general name/value pair
 * plus two markers with null name and value.
 */
package com.garroto.analytics.paynowduration;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public final class PayNowDurationEvent extends EventAttribute {

	public PayNowDurationEvent(String analyticName, String analyticValue) {
		super(analyticName, analyticValue, AnalyticsEventType.PAY_NOW_DURATION_EVENT);
	}

	public static final class CancelEvent extends EventAttribute {
		/**
		 * Marker only; PayNowDurationSummary turns it into Result = Cancelled.
		 */
		public CancelEvent() {
			super(null, null, AnalyticsEventType.PAY_NOW_DURATION_EVENT);
		}
	}

	public static final class SuccessEvent extends EventAttribute {
		/**
		 * Marker only; PayNowDurationSummary turns it into Result = Completed.
		 */
		public SuccessEvent() {
			super(null, null, AnalyticsEventType.PAY_NOW_DURATION_EVENT);
		}
	}
}

package com.garroto.payments;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Analytics Events for Multi-Tender feature
 */
public final class MultiTenderEvent extends EventAttribute {
	/**
	 * Keyed event stored unchanged unless it is one of the marker subclasses below.
	 */
	public MultiTenderEvent(final String attribute, final String value) {
		super(attribute, value, AnalyticsEventType.MULTI_TENDER_EVENT);
	}

	/**
	 *  Multi-Tender event to start the Multi-Tender capture timer
	 * */
	public static final class MultiTenderStartEvent extends EventAttribute {
		/**
		 * Marker that starts the session timer; the supported-accounts duration is read from that
		 * timer.
		 */
		public MultiTenderStartEvent() {
			super(null, null, AnalyticsEventType.MULTI_TENDER_EVENT);
		}
	}

	/**
	 *  Multi-Tender event to stop the Multi-Tender capture timer
	 * */
	public static final class MultiTenderStopEvent extends EventAttribute {
		/**
		 * Marker that stops the session timer.
		 */
		public MultiTenderStopEvent() {
			super(null, null, AnalyticsEventType.MULTI_TENDER_EVENT);
		}
	}

	/**
	 * Multi-Tender event signaling a Payment was made
	 */
	public static final class MultiTenderPaymentEvent extends EventAttribute {
		/**
		 * Each instance adds one to the handler's payment count; two or more makes "Multi-Tender"
		 * report "Yes".
		 */
		public MultiTenderPaymentEvent() {
			super(null, null, AnalyticsEventType.MULTI_TENDER_EVENT);
		}
	}

	/**
	 * Multi-Tender event that enables reporting of the Multi-Tender attributes
	 */
	public static final class MultiTenderFinishedEvent extends EventAttribute {
		/**
		 * Without this event the handler's buildEvent returns null and nothing is reported.
		 */
		public MultiTenderFinishedEvent() {
			super(null, null, AnalyticsEventType.MULTI_TENDER_EVENT);
		}
	}

	/**
	 *  Multi-Tender event signaling an Error
	 * */
	public static final class MultiTenderErrorEvent extends EventAttribute {
		/**
		 * Adds one to the session error count.
		 */
		public MultiTenderErrorEvent() {
			super(null, null, AnalyticsEventType.MULTI_TENDER_EVENT);
		}
	}

	/**
	 *  Multi-Tender event signaling the Multi-Tender Processing failed
	 * */
	public static final class MultiTenderFailedEvent extends EventAttribute {
		/**
		 * Sets "Result" to "Failed", the same as the default.
		 */
		public MultiTenderFailedEvent() {
			super(null, null, AnalyticsEventType.MULTI_TENDER_EVENT);
		}
	}

	/**
	 *  Multi-Tender event signaling the Multi-Tender Processing completed
	 * */
	public static final class MultiTenderCompletedEvent extends EventAttribute {
		/**
		 * Sets "Result" to "Completed".
		 */
		public MultiTenderCompletedEvent() {
			super(null, null, AnalyticsEventType.MULTI_TENDER_EVENT);
		}
	}

	/**
	 *  Multi-Tender event signaling the Multi-Tender Processing was cancelled
	 * */
	public static final class MultiTenderCancelledEvent extends EventAttribute {
		/**
		 * Sets "Result" to "Cancelled".
		 */
		public MultiTenderCancelledEvent() {
			super(null, null, AnalyticsEventType.MULTI_TENDER_EVENT);
		}
	}

	/**
	 *  Multi-Tender event for the display of available Supported Accounts
	 * */
	public static final class MultiTenderSupportedAccountsEvent extends EventAttribute {
		/**
		 * Records that the page was viewed and buckets the time elapsed since the start event.
		 */
		public MultiTenderSupportedAccountsEvent() {
			super(null, null, AnalyticsEventType.MULTI_TENDER_EVENT);
		}
	}
}

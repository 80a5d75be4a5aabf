package com.garroto.payments;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Analytics Events for Bluetooth Low Energy Transaction feature
 */
public final class BleTransactionEvent extends EventAttribute {
	/**
	 * Generic keyed event; the handler stores it unchanged if it is none of the marker subclasses.
	 */
	public BleTransactionEvent(final String attribute, final String value) {
		super(attribute, value, AnalyticsEventType.BLE_EVENT);
	}

	/**
	 *  BLE Transaction event to start the BLE capture timer
	 * */
	public static final class BleStartEvent extends EventAttribute {
		/**
		 * Marker only; key and value are null and the handler uses its type to start the session
		 * timer.
		 */
		public BleStartEvent() {
			super(null, null, AnalyticsEventType.BLE_EVENT);
		}
	}

	/**
	 *  BLE Transaction event to stop the BLE capture timer
	 * */
	public static final class BleStopEvent extends EventAttribute {
		/**
		 * Marker that stops the session timer; sent without a start it reaches the session's
		 * stop, which ignores it.
		 */
		public BleStopEvent() {
			super(null, null, AnalyticsEventType.BLE_EVENT);
		}
	}

	/**
	 *  BLE Transaction event signaling an Error
	 * */
	public static final class BleErrorEvent extends EventAttribute {
		/**
		 * Each instance adds one to the session error count.
		 */
		public BleErrorEvent() {
			super(null, null, AnalyticsEventType.BLE_EVENT);
		}
	}

	/**
	 *  BLE Transaction event Timeout happened
	 * */
	public static final class BleTimeoutEvent extends EventAttribute {
		/**
		 * The handler has no branch for this type and it is not a BleTransactionEvent, so it
		 * changes nothing.
		 */
		public BleTimeoutEvent() {
			super(null, null, AnalyticsEventType.BLE_EVENT);
		}
	}

	/**
	 *  BLE Transaction event signaling the BLE Capture completed
	 * */
	public static final class BleCompletedEvent extends EventAttribute {
		/**
		 * The handler maps this to "Result" = "Completed".
		 */
		public BleCompletedEvent() {
			super(null, null, AnalyticsEventType.BLE_EVENT);
		}
	}

	/**
	 *  BLE Transaction event signaling the BLE Capture was cancelled
	 * */
	public static final class BleCancelledEvent extends EventAttribute {
		/**
		 * The handler maps this to "Result" = "Cancelled".
		 */
		public BleCancelledEvent() {
			super(null, null, AnalyticsEventType.BLE_EVENT);
		}
	}
}

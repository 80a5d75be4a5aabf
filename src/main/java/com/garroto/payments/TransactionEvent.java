package com.garroto.payments;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Analytics Events for Transaction feature
 */
public final class TransactionEvent extends EventAttribute {
	/**
	 * Keyed event; the handler stores any TransactionEvent as given.
	 */
	public TransactionEvent(final String attribute, final String value) {
		super(attribute, value, AnalyticsEventType.TRANSACTION_EVENT);
	}

	/**
	 *  Transaction Attributes event to start the Transaction capture timer
	 * */
	public static final class TransactionStartEvent extends EventAttribute {
		/**
		 * Starts the session timer.
		 */
		public TransactionStartEvent() {
			super(null, null, AnalyticsEventType.TRANSACTION_EVENT);
		}
	}

	/**
	 *  Transaction Attributes event to stop the Transaction capture timer
	 * */
	public static final class TransactionStopEvent extends EventAttribute {
		/**
		 * Stops the session timer.
		 */
		public TransactionStopEvent() {
			super(null, null, AnalyticsEventType.TRANSACTION_EVENT);
		}
	}

	/**
	 *  Transaction Attributes event signaling an Error
	 * */
	public static final class TransactionErrorEvent extends EventAttribute {
		/**
		 * Adds one to the session error count.
		 */
		public TransactionErrorEvent() {
			super(null, null, AnalyticsEventType.TRANSACTION_EVENT);
		}
	}

	/**
	 *  Transaction Attributes event signaling the Transaction failed
	 * */
	public static final class TransactionFailedEvent extends EventAttribute {
		/**
		 * Its own key and value are ignored; the handler writes "Result" as "Failed".
		 */
		public TransactionFailedEvent() {
			super("Result", "Cancelled", AnalyticsEventType.TRANSACTION_EVENT);
		}
	}

	/**
	 *  Transaction Attributes event signaling the Transaction completed
	 * */
	public static final class TransactionCompletedEvent extends EventAttribute {
		/**
		 * The handler writes "Result" as "Success" itself, matching these values.
		 */
		public TransactionCompletedEvent() {
			super("Result", "Success", AnalyticsEventType.TRANSACTION_EVENT);
		}
	}

	/**
	 *  Transaction Attributes event signaling the Transaction was cancelled
	 * */
	public static final class TransactionCancelledEvent extends EventAttribute {
		/**
		 * The handler writes "Result" as "Cancelled" itself.
		 */
		public TransactionCancelledEvent() {
			super("Result", "Cancelled", AnalyticsEventType.TRANSACTION_EVENT);
		}
	}
}

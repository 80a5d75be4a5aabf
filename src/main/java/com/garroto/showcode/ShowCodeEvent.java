package com.garroto.showcode;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Analytics Events for Show Code feature
 */
public final class ShowCodeEvent extends EventAttribute {
	/**
	 * Keyed attribute event; the handler stores the key and value as given, so only "Result"
	 * values the handler writes match the reported outcomes.
	 */
	public ShowCodeEvent(String key, String value) {
		super(key, value, AnalyticsEventType.SHOW_CODE_EVENT);
	}

	/**
	 *  Show Code event signaling the Show Code flow completed
	 * */
	public static final class ShowCodeCompleted extends EventAttribute {
		/**
		 * Carries no key or value; the handler only checks its type and writes "Result" as
		 * "Completed".
		 */
		public ShowCodeCompleted() {
			super(null, null, AnalyticsEventType.SHOW_CODE_EVENT);
		}
	}

	/**
	 *  Show Code event signaling the Show Code flow was cancelled
	 * */
	public static final class ShowCodeCancelled extends EventAttribute {
		/**
		 * Carries no key or value; the handler only checks its type and writes "Result" as
		 * "Cancelled".
		 */
		public ShowCodeCancelled() {
			super(null, null, AnalyticsEventType.SHOW_CODE_EVENT);
		}
	}
}

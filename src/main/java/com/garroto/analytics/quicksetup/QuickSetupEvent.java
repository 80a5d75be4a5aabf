/*
 * Defines the quick setup attributes, all tagged QUICK_CURRENTC_SETUP_EVENT: a general name/value
 * pair and two markers that already carry the Result name and its value.
 */
package com.garroto.analytics.quicksetup;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public final class QuickSetupEvent extends EventAttribute {

	public QuickSetupEvent(String analyticName, String analyticValue) {
		super(analyticName, analyticValue, AnalyticsEventType.QUICK_CURRENTC_SETUP_EVENT);
	}
	
	/**
	 * Extends EventAttribute, not the final QuickSetupEvent, so handlers that take QuickSetupEvent
	 * do not receive it.
	 */
	public static final class CompletedEvent extends EventAttribute{
		public CompletedEvent() {
			super("Result" , "Completed" , AnalyticsEventType.QUICK_CURRENTC_SETUP_EVENT);
		}
	}
	
	public static final class CancelledEvent extends EventAttribute{
		public CancelledEvent() {
			super("Result" , "Cancelled" , AnalyticsEventType.QUICK_CURRENTC_SETUP_EVENT);
		}
	}

}

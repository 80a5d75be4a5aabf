/*
 * Turns BLE transaction flow events into a single "BLE Transaction" analytics event, seeded with a
 * fresh BleTransactionAttributes copy. Marker events carry no key or value and are mapped to
 * session calls: completed and cancelled write Result, errors flush, and start and stop drive the
 * session timer. buildEvent returns the session payload as it stands.
 */
package com.garroto.payments;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

/**
 * Analytics Event Handler for BLE Transaction feature
 */
public final class BleTransactionHandler extends EventTracker {

	@Override protected String eventName() {
		return "BLE Transaction";
	}

	@Override protected Map<String, String> defaultAttributes() {
		return BleTransactionAttributes.createAttributes();
	}

	/**
	 * Handle Events from the BLE Transaction flow
	 */
	@Override public void addAttribute(final EventAttribute data) {
		if(data instanceof BleTransactionEvent.BleCompletedEvent) {
			session.addAttribute(new BleTransactionEvent("Result", "Completed"));
		} else if (data instanceof BleTransactionEvent.BleCancelledEvent) {
			session.addAttribute(new BleTransactionEvent("Result", "Cancelled"));
		} else if (data instanceof BleTransactionEvent.BleErrorEvent) {
			session.flush();
		} else if (data instanceof BleTransactionEvent.BleStartEvent) {
			session.start();
		} else if (data instanceof BleTransactionEvent.BleStopEvent) {
			session.stop();
		} else if (data instanceof BleTransactionEvent){
			session.addAttribute(data);
		}
	}

	@Override public EventPayload buildEvent(final Context context) {
		return session.buildPayload();
	}
}

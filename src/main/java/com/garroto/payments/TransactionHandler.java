/*
 * Tracks the "Transaction" analytics event, starting from TransactionAttributes defaults.
 * addAttribute dispatches markers to the same @Subscribe methods an Otto bus would call, so both
 * entry points update the session identically. Result is written as Success, Cancelled or Failed,
 * errors flush the session, and start and stop drive its timer. buildEvent adds a First Use flag
 * read from shared preferences and then clears that preference.
 */
package com.garroto.payments;

import android.content.Context;

import com.garroto.analytics.AnalyticsBuckets;
import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.util.Map;

/**
 * Analytics Event Handler for Transaction feature
 */
public final class TransactionHandler extends EventTracker {

	@Inject
	public TransactionHandler() {
	}

	@Override protected String eventName() {
		return "Transaction";
	}

	@Override protected Map<String, String> defaultAttributes() {
		return TransactionAttributes.createAttributes();
	}

	/**
	 * Handle Events from the Transactions flow
	 */
	@Override public void addAttribute(final EventAttribute data) {
		if(data instanceof TransactionEvent.TransactionErrorEvent) {
			onErrorEvent((TransactionEvent.TransactionErrorEvent) data);
		} else if(data instanceof TransactionEvent.TransactionCompletedEvent) {
			onComplete((TransactionEvent.TransactionCompletedEvent) data);
		} else if (data instanceof TransactionEvent.TransactionFailedEvent) {
			onFailure((TransactionEvent.TransactionFailedEvent) data);
		} else if (data instanceof TransactionEvent.TransactionCancelledEvent) {
			onCancel((TransactionEvent.TransactionCancelledEvent) data);
		} else if (data instanceof TransactionEvent.TransactionStartEvent) {
			session.start();
		} else if (data instanceof TransactionEvent.TransactionStopEvent) {
			session.stop();
		} else {
			onAnalyticEvent((TransactionEvent) data);
		}
	}

	@Override public EventPayload buildEvent(final Context context) {
		// A missing preference reads as true, so the first build on a device reports First Use as
		// yes.
		final boolean firstUse = context.getSharedPreferences("com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY", 0).getBoolean("KEY_TRANSACTION_FIRST_USE", true);
		session.addAttribute(new TransactionEvent("First Use", AnalyticsBuckets.yesNo(firstUse)));

		// Cleared only after the value is read; commit() writes synchronously, so every later
		// build reports First Use as no.
		context.getSharedPreferences("com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY", 0).edit().putBoolean("KEY_TRANSACTION_FIRST_USE", false).commit();
		return  session.buildPayload();
	}

	@Subscribe
	public void onErrorEvent(final TransactionEvent.TransactionErrorEvent event) {
		session.flush();
	}

	@Subscribe
	public void onComplete(final TransactionEvent.TransactionCompletedEvent event) {
		session.addAttribute(new TransactionEvent("Result", "Success"));
	}

	@Subscribe
	public void onCancel(final TransactionEvent.TransactionCancelledEvent event) {
        session.addAttribute(new TransactionEvent("Result", "Cancelled"));
	}

	@Subscribe
	public void onFailure(final TransactionEvent.TransactionFailedEvent event) {
		// The Result value comes from this method, not from the event's constructor arguments.
		session.addAttribute(new TransactionEvent("Result", "Failed"));
	}

	@Subscribe
	public void onAnalyticEvent(final TransactionEvent event) {
		// Plain key/value TransactionEvents land here and are stored as given.
		session.addAttribute(event);
	}
}

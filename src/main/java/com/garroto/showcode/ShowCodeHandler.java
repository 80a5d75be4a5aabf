/*
 * Records the outcome of the Show Code flow as a "Show Code" analytics event whose Result starts
 * as "Failed" from ShowCodeAttributes. Only the completed and cancelled markers change it, both
 * through the @Subscribe methods, and buildEvent returns the session payload as it stands.
 */
package com.garroto.showcode;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Analytics Event Handler for Show Code feature
 */
public final class ShowCodeHandler extends EventTracker {

	@Override protected String eventName() {
		return "Show Code";
	}

	@Override protected Map<String, String> defaultAttributes() {
		return ShowCodeAttributes.createAttributes();
	}

	/**
	 * Handle Events from the Show Code flow
	 */
	@Override
	public void addAttribute(final EventAttribute data) {
		// Any other attribute, including a plain ShowCodeEvent key/value pair, is ignored.
		if (data instanceof ShowCodeEvent.ShowCodeCompleted) {
			onSuccess((ShowCodeEvent.ShowCodeCompleted) data);
		} else if(data instanceof ShowCodeEvent.ShowCodeCancelled){
			onCancel((ShowCodeEvent.ShowCodeCancelled) data);
		}
	}

	@Override
	public EventPayload buildEvent(final Context context) {
		return  session.buildPayload();
	}

	@Subscribe
	public void onSuccess(final ShowCodeEvent.ShowCodeCompleted event) {
		session.addAttribute(new ShowCodeEvent("Result", "Completed"));
	}

	@Subscribe
	public void onCancel(final ShowCodeEvent.ShowCodeCancelled event) {
		session.addAttribute(new ShowCodeEvent("Result", "Cancelled"));
	}
}

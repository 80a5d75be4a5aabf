/*
 * Turns activity lifecycle and bus events into analytics calls. Each activity resume opens and
 * uploads a Localytics session, and each pause closes and uploads it. A FragmentHolder event
 * starts three offer events. A SessionEvent, or the last activity stopping, sends them through
 * endOfferSession. The constructor injects fields from the given context's injector and registers
 * the bus listener, so an instance receives events as soon as it is built.
 */
package com.garroto.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.garroto.analytics.filterused.FilterUsedEvent;
import com.garroto.analytics.usage.UsagePercentageEvent;
import com.garroto.auth.ActivityCounter;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.event.SessionEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import com.localytics.android.Localytics;

import roboguice.RoboGuice;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	@Inject Bus bus;

	@Inject EventUtils localyticsSession;
	@Inject ActivityCounter activityCounter;
	@Inject AnalyticsInterface analyticsInterface;

	protected final class LifecycleBusListener {
		@Subscribe
		public void onDeviceUnlinkedEvent(SessionEvent eventModel) {
			endOfferSession();
		}

		@Subscribe
		public void onUnlockEvent(FragmentHolder fragHolder) {

			// When the bound implementation is AnalyticsManager, each startEvent replaces any
			// active tracker of that type, so every unlock begins fresh offer statistics with the
			// filter-used flag set to false.
			analyticsInterface.startEvent(AnalyticsEventType.OFFER_FILTER_USED_EVENT);
			analyticsInterface.recordAttribute(new FilterUsedEvent.FilterUsedFlagEvent(false));

			analyticsInterface.startEvent(AnalyticsEventType.OFFER_USAGE_PERCENTAGE_EVENT);
			analyticsInterface.recordAttribute(new UsagePercentageEvent.UsageStartEvent());

			analyticsInterface.startEvent(AnalyticsEventType.OFFER_TOTAL_VIEWED);

		}
	}

	LifecycleBusListener lifecycleListener;

	public ActivityLifecycleTracker(Context context) {
		RoboGuice.injectMembers(context, this);
		lifecycleListener = new LifecycleBusListener();
		bus.register(lifecycleListener);
	}

	@Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

	@Override public final void onActivityStarted(Activity activity) { }

	@Override public final void onActivityResumed(Activity activity) {
		Localytics.openSession();
		Localytics.upload();
	}

	@Override public final void onActivityPaused(Activity activity) {
		Localytics.closeSession();
		Localytics.upload();
	}

	@Override public final void onActivityStopped(Activity activity) {
		// Only the stop that ActivityCounter reports as the last one ends the offer session;
		// ordinary screen changes leave it running.
		if (activityCounter.isLastActivityStopped()) {
			endOfferSession();
		}
	}

	@Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

	@Override public final void onActivityDestroyed(Activity activity) { }

	private void endOfferSession() {
		analyticsInterface.sendEventWithSession(AnalyticsEventType.OFFER_FILTER_USED_EVENT);
		// The usage summary is recorded before its event is sent so it joins that payload; the
		// filter-used event goes first and gets no summary.
		analyticsInterface.recordAttribute(new UsagePercentageEvent.UsageSummaryEvent());
		analyticsInterface.sendEventWithSession(AnalyticsEventType.OFFER_USAGE_PERCENTAGE_EVENT);
		analyticsInterface.sendEventWithSession(AnalyticsEventType.OFFER_TOTAL_VIEWED);
	}
}

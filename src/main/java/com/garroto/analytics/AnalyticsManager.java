/*
 * Keeps at most one live EventTracker per AnalyticsEventType and turns finished trackers into
 * Localytics events. A caller first calls startEvent, which resets that type's tracker.
 * recordAttribute then feeds attributes only to a tracker already started. sendEvent or
 * sendEventWithSession builds the payload, tags it and drops the tracker, while discardEvent drops
 * it without tagging. Trackers are created lazily by type in getEventTracker, and the map key is
 * the enum constant's name.
 */
package com.garroto.analytics;

import android.content.Context;

import com.garroto.a.accountduration.AddAccountDurationTracker;
import com.garroto.analytics.accounts.LoyaltyTracker;
import com.garroto.analytics.accounts.PaymentTracker;
import com.garroto.analytics.activity.ActivityTracker;
import com.garroto.a.apperror.AppErrorTracker;
import com.garroto.a.appexit.AppExitTracker;
import com.garroto.a.applaunch.AppLaunchTracker;
import com.garroto.analytics.filterused.FilterUsedTracker;
import com.garroto.analytics.giftcard.GiftCardTracker;
import com.garroto.a.homescreen.HomeScreenTracker;
import com.garroto.a.login.LoginSummaryTracker;
import com.garroto.analytics.logout.LogoutTracker;
import com.garroto.analytics.offerclip.OfferClipTracker;
import com.garroto.analytics.offerfilter.OfferFilterTracker;
import com.garroto.analytics.search.SearchTracker;
import com.garroto.analytics.offerselection.OfferSelectionTracker;
import com.garroto.analytics.usage.UsageTracker;
import com.garroto.analytics.offerview.OfferViewTracker;
import com.garroto.a.passcode.PasscodeChangeTracker;
import com.garroto.analytics.passcodeunlock.PasscodeUnlockSummary;
import com.garroto.payments.BleTransactionHandler;
import com.garroto.payments.MultiTenderHandler;
import com.garroto.payments.NewPayFlowSummaryHandler;
import com.garroto.payments.PayAtTableHandler;
import com.garroto.payments.TransactionHandler;
import com.garroto.core.tracking.FuelTracker;
import com.garroto.analytics.paynowduration.PayNowDurationSummary;
import com.garroto.analytics.quicksetup.QuickSetupSummary;
import com.garroto.analytics.settings.SettingsSummary;
import com.garroto.showcode.ShowCodeHandler;
import com.garroto.support.SupportSummaryHandler;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Responsible for creating and managing event trackers. Events can be created from classes such as BroadcastReceivers or Activities using
 * AnalyticsInterface
 */
@Singleton
public class AnalyticsManager extends AnalyticsInterface {

	@Inject
	EventUtils localyticsSession;

	@Inject
	StringResources textSetter;

	/**
	 * Passed to each tracker's buildEvent when its payload is built.
	 */
	@Inject
	Context context;

	/** Map of {@link EventTracker} objects key-ed by {@link AnalyticsEventType} name */
	final Map<String, EventTracker> activeEvents = new HashMap<String, EventTracker>();

	@Override
	public final void startEvent(final AnalyticsEventType eventType) {
		// Removing first means a second startEvent for the same type throws away attributes
		// recorded so far and builds a new tracker, whose session clock starts afresh.
		activeEvents.remove(eventType.name());
		getEventTracker(eventType);
	}

	@Override
	public final void recordAttribute(final EventAttribute eventAttribute) {
		// Attributes for a type never started, or already sent or discarded, are dropped without
		// notice; checking the map first avoids getEventTracker, which would create a tracker as a
		// side effect. After sendEvent(LOGIN_EVENT), a LOGIN_EVENT attribute does nothing until
		// startEvent(LOGIN_EVENT) runs again.
		final boolean activeEvent = activeEvents.get(eventAttribute.event.name()) != null;
		if (activeEvent) {
			getEventTracker(eventAttribute.event).addAttribute(eventAttribute);
		}
	}

	@Override
	public final void tagErrorCount(final int errorMessageArrayPos) {
		// The position is resolved to text through StringResources and tagged as an event with no
		// attributes, then uploaded at once.
		Localytics.tagEvent(textSetter.lookupString(errorMessageArrayPos));
		Localytics.upload();
	}

	@Override
	public final void sendEvent(final AnalyticsEventType eventType) {
		sendEvent(eventType, false);
	}

	@Override
	public final void sendEventWithSession(AnalyticsEventType eventType) {
		sendEvent(eventType, true);
	}

	@Override
	public final void discardEvent(final AnalyticsEventType eventType) {
		activeEvents.remove(eventType.name());
	}

	private void sendEvent(final AnalyticsEventType eventType, final boolean sendSession) {
		// Sending a type with no active tracker does nothing, so each send must follow a matching
		// startEvent.
		final EventTracker eventTracker = activeEvents.get(eventType.name());
		if (eventTracker != null) {
			final EventPayload eventPayload = eventTracker.buildEvent(context);
			// A tracker may return no payload; it is still removed below, so that type must be
			// started again before further attributes count.
			if (eventPayload != null) {
				if (sendSession) {
					// The session variant wraps the tag in its own open, upload and close
					// sequence; the plain variant only tags and leaves uploading to a later upload
					// call.
					Localytics.openSession();
					Localytics.tagEvent(eventPayload.name, eventPayload.attributes);
					new StringBuilder("tagging: ").append(eventPayload.name).append(", with attributes {");
					for (String attribute : eventPayload.attributes.keySet()) {
						new StringBuilder("\t").append(attribute).append(": ").append(eventPayload.attributes.get(attribute));
					}
					Localytics.upload();
					Localytics.closeSession();
				} else {
					Localytics.tagEvent(eventPayload.name, eventPayload.attributes);
				}
			}
			// Removing after the send makes each tracker single-use: one startEvent yields at most
			// one tagged event.
			activeEvents.remove(eventType.name());
		}
	}

	private EventTracker getEventTracker(final AnalyticsEventType eventType) {

		// Returns the active tracker when there is one; otherwise it builds one for the type and
		// stores it, so repeated calls share one instance until it is removed.
		EventTracker eventTracker = activeEvents.get(eventType.name());

		if (eventTracker == null) {
			switch (eventType) {
			case TRANSACTION_EVENT:
				eventTracker = new TransactionHandler();
				break;
			case ADD_PAYMENT_ACCOUNT_EVENT:
				eventTracker = new PaymentTracker();
				break;
			case ADD_LOYALTY_ACCOUNT_EVENT:
				eventTracker = new LoyaltyTracker();
				break;
			case QUICK_CURRENTC_SETUP_EVENT:
				eventTracker = new QuickSetupSummary();
				break;

			case APP_LAUNCH_EVENT:
				eventTracker = new AppLaunchTracker();
				break;
			case LOGIN_EVENT:
				eventTracker = new LoginSummaryTracker();
				break;
			case LOGOUT_EVENT:
				eventTracker = new LogoutTracker();
				break;
			case PASSCODE_UNLOCK_EVENT:
				eventTracker = new PasscodeUnlockSummary();
				break;
			case SETTINGS_EVENT:
				eventTracker = new SettingsSummary();
				break;
			case SUPPORT_EVENT:
				eventTracker = new SupportSummaryHandler();
				break;
			case ACTIVITY_EVENT:
				eventTracker = new ActivityTracker();
				break;
			case CHANGE_PASSCODE_EVENT:
				eventTracker = new PasscodeChangeTracker();
				break;
			case APP_ERROR_EVENT:
				eventTracker = new AppErrorTracker();
				break;
			case APP_EXIT_EVENT:
				eventTracker = new AppExitTracker();
				break;

			case SHOW_CODE_EVENT:
				eventTracker = new ShowCodeHandler();
				break;
			case ADD_ACCOUNT_DURATION_EVENT:
				eventTracker = new AddAccountDurationTracker();
				break;
			case PAY_NOW_DURATION_EVENT:
				eventTracker = new PayNowDurationSummary();
				break;
			case NEW_PAY_FLOW_EVENT:
				eventTracker = new NewPayFlowSummaryHandler();
				break;
			case PAY_AT_THE_TABLE_EVENT:
				eventTracker = new PayAtTableHandler();
				break;
			case MULTI_TENDER_EVENT:
				eventTracker = new MultiTenderHandler();
				break;
			case GIFTCARD_EVENT:
				eventTracker = new GiftCardTracker();
				break;
			case FUEL_EVENT:
				eventTracker = new FuelTracker();
				break;
			case HOME_SCREEN_EVENT:
				eventTracker = new HomeScreenTracker();
				break;
			case BLE_EVENT:
				eventTracker = new BleTransactionHandler();
				break;
			case OFFER_CLICKED_EVENT:
				eventTracker = new OfferSelectionTracker();
				break;
			case OFFER_FILTER_CATEGORY_EVENT:
				eventTracker = new OfferFilterTracker();
				break;
			case OFFER_FILTER_USED_EVENT:
				eventTracker = new FilterUsedTracker();
				break;
			case OFFER_USAGE_PERCENTAGE_EVENT:
				eventTracker = new UsageTracker();
				break;
			case OFFER_SEARCH_TERM_EVENT:
				eventTracker = new SearchTracker();
				break;
			case OFFER_CLIP_RATIO_EVENT:
				eventTracker = new OfferClipTracker();
				break;
			case OFFER_TOTAL_VIEWED:
				eventTracker = new OfferViewTracker();
				break;
			default:
				// Any enum constant without a case here throws, so a new AnalyticsEventType needs
				// a tracker case before startEvent is called for it.
				throw new UnsupportedOperationException("Invalid event type: " + eventType.name());
			}
			activeEvents.put(eventType.name(), eventTracker);
		}
		return eventTracker;
	}
}

/*
 * Collects Multi-Tender flow events into a "Pay at the Table Attributes" analytics event, starting
 * from MultiTenderAttributes defaults. addAttribute maps marker events to session updates and also
 * keeps two handler-local values, a payment count and a finished flag. buildEvent produces a
 * payload only after the finished event has set the flag, writing the payment count and a
 * Multi-Tender yes/no into the session first.
 */
package com.garroto.payments;

import android.content.Context;

import com.garroto.analytics.AnalyticsBuckets;
import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

/**
 * Analytics Event Handler for Pay at the Table Attributes feature
 */
public final class MultiTenderHandler extends EventTracker {

  /**
   * Incremented once per payment event and turned into attributes only in buildEvent; for example,
   * three payment events give errorBucket(3) and yesNo(true).
   */
  private int paymentCount = 0;
  boolean multiTender = false;

  @Override protected String eventName() {
    return "Pay at the Table Attributes";
  }

  @Override protected Map<String, String> defaultAttributes() {
    return MultiTenderAttributes.createAttributes();
  }

  /**
   * Handle Events from the Pay at the Table Attributes flow
   */
  @Override public void addAttribute(final EventAttribute data) {
    if(data instanceof MultiTenderEvent.MultiTenderCompletedEvent) {
      session.addAttribute(new MultiTenderEvent("Result", "Completed"));
    } else if (data instanceof MultiTenderEvent.MultiTenderCancelledEvent) {
      session.addAttribute(new MultiTenderEvent("Result", "Cancelled"));
    } else if (data instanceof MultiTenderEvent.MultiTenderFailedEvent) {
      session.addAttribute(new MultiTenderEvent("Result", "Failed"));
    } else if (data instanceof MultiTenderEvent.MultiTenderErrorEvent) {
      session.flush();
    } else if (data instanceof MultiTenderEvent.MultiTenderSupportedAccountsEvent) {
      session.addAttribute(new MultiTenderEvent("Viewed Supported Accounts Page", "Yes"));
      // The bucket is computed from the session data when the supported accounts event arrives, so
      // it reflects the session at that point rather than at buildEvent.
      session.addAttribute(
          new MultiTenderEvent("Duration from Pay to Supported Account Page", AnalyticsBuckets.sessionDurationBucket(session.getEventData())));
    } else if (data instanceof MultiTenderEvent.MultiTenderStartEvent) {
      session.start();
    } else if (data instanceof MultiTenderEvent.MultiTenderStopEvent) {
      session.stop();
    } else if (data instanceof MultiTenderEvent.MultiTenderPaymentEvent) {
      paymentCount++;
    } else if (data instanceof MultiTenderEvent.MultiTenderFinishedEvent) {
      multiTender = true;
    } else if (data instanceof MultiTenderEvent){
      session.addAttribute(data);
    }
  }

  @Override public EventPayload buildEvent(final Context context) {
    EventPayload eventPayload = null;
    // Nothing is reported until the finished event was received
    if(multiTender) {
      session.addAttribute(new MultiTenderEvent("Number of Payments Used", AnalyticsBuckets.errorBucket(paymentCount)));
      // More than one payment counts as multi-tender: one payment gives yesNo(false), two give
      // yesNo(true). This key is not among the MultiTenderAttributes defaults, so it appears only
      // once this branch runs.
      session.addAttribute(new MultiTenderEvent("Multi-Tender", AnalyticsBuckets.yesNo(paymentCount > 1)));
      eventPayload = session.buildPayload();
    }
    return eventPayload;
  }
}

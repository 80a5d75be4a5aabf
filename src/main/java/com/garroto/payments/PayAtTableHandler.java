/*
 * Builds the "Pay at the Table Attributes" event from Pay at the Table flow events, on top of
 * PayAtTableAttributes defaults. Besides forwarding results, flush, timer and supported-accounts
 * updates to the session, it keeps its own tip-screen timing, payment count and a multi-tender
 * flag. Each tip start and end pair adds time spent on the tip screen. buildEvent returns null
 * until the multi-tender event has been received; after that it writes the tip duration, payment
 * count and Multi-Tender attributes before building the payload.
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
public final class PayAtTableHandler extends EventTracker {

  /**
   * Set at each tip start; a tip end reads it, so a start must come first.
   */
  org.joda.time.DateTime tipTimer;
  /**
   * Begins at -1 and each tip end adds the elapsed milliseconds, so a 2500 ms visit leaves 2499,
   * and visits of 1000 ms and 3000 ms leave 3999.
   */
  private long tipDuration = -1;
  private int paymentCount = 0;
  boolean multiTender = false;

  @Override protected String eventName() {
    return "Pay at the Table Attributes";
  }

  @Override protected Map<String, String> defaultAttributes() {
    return PayAtTableAttributes.createAttributes();
  }

  /**
   * Handle Events from the Pay at the Table Attributes flow
   */
  @Override public void addAttribute(final EventAttribute data) {
    if(data instanceof PayAtTableEvent.PayAtTableCompletedEvent) {
      session.addAttribute(new PayAtTableEvent("Result", "Completed"));
    } else if (data instanceof PayAtTableEvent.PayAtTableCancelledEvent) {
      session.addAttribute(new PayAtTableEvent("Result", "Cancelled"));
    } else if (data instanceof PayAtTableEvent.PayAtTableFailedEvent) {
      session.addAttribute(new PayAtTableEvent("Result", "Failed"));
    } else if (data instanceof PayAtTableEvent.PayAtTableErrorEvent) {
      session.flush();
    } else if (data instanceof PayAtTableEvent.PayAtTableSupportedAccountsEvent) {
      session.addAttribute(new PayAtTableEvent("Viewed Supported Accounts Page", "Yes"));
      session.addAttribute(
          new PayAtTableEvent("Duration from Pay to Supported Account Page", AnalyticsBuckets.sessionDurationBucket(session.getEventData())));
    } else if (data instanceof PayAtTableEvent.PayAtTableStartEvent) {
      session.start();
    } else if (data instanceof PayAtTableEvent.PayAtTableStopEvent) {
      session.stop();
    } else if (data instanceof PayAtTableEvent.PayAtTableTipEndEvent) {
      // Add the time since the tip screen was shown
      tipDuration += org.joda.time.DateTime.now().getMillis() - tipTimer.getMillis();
    } else if (data instanceof PayAtTableEvent.PayAtTableTipStartEvent) {
      tipTimer = org.joda.time.DateTime.now();
    } else if (data instanceof PayAtTableEvent.PayAtTablePaymentEvent) {
      paymentCount++;
    } else if (data instanceof PayAtTableEvent.PayAtTableMultiTenderEvent) {
      multiTender = true;
    } else if (data instanceof PayAtTableEvent){
      session.addAttribute(data);
    }
  }

  @Override public EventPayload buildEvent(final Context context) {
    EventPayload eventPayload = null;
    // Nothing is reported until the multi-tender event was received
    if(multiTender) {
      session.addAttribute(new PayAtTableEvent("Duration on Tip Screen", AnalyticsBuckets.durationBucket(tipDuration)));
      session.addAttribute(new PayAtTableEvent("Number of Payments Used", AnalyticsBuckets.errorBucket(paymentCount)));
      // Two or more payments give yesNo(true); zero or one give yesNo(false), replacing the "No"
      // default.
      session.addAttribute(new PayAtTableEvent("Multi-Tender", AnalyticsBuckets.yesNo(paymentCount > 1)));
      eventPayload = session.buildPayload();
    }
    return eventPayload;
  }
}

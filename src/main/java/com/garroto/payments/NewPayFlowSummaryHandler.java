/*
 * Turns New Pay Flow events into one "New Pay Flow Summary" analytics event, seeded with
 * NewPayFlowAttributes defaults whose Result starts as "Terminated". Completed, cancelled and
 * failed markers overwrite Result, the error marker flushes the session, and start and stop drive
 * its timer. The supported accounts marker records the page view plus a duration bucket. Unlike
 * the Multi-Tender and Pay at the Table handlers, buildEvent has no gating flag and returns the
 * session payload directly.
 */
package com.garroto.payments;

import android.content.Context;

import com.garroto.analytics.AnalyticsBuckets;
import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

/**
 * Analytics Event Handler for New Pay Flow Summary feature
 */
public final class NewPayFlowSummaryHandler extends EventTracker {

  @Override protected String eventName() {
    return "New Pay Flow Summary";
  }

  @Override protected Map<String, String> defaultAttributes() {
    return NewPayFlowAttributes.createAttributes();
  }

  /**
   * Handle Events from the New Pay Flow Summary flow
   */
  @Override public void addAttribute(final EventAttribute data) {
    if(data instanceof NewPayFlowEvent.NewPayFlowCompletedEvent) {
      session.addAttribute(new NewPayFlowEvent("Result", "Completed"));
    } else if (data instanceof NewPayFlowEvent.NewPayFlowCancelledEvent) {
      session.addAttribute(new NewPayFlowEvent("Result", "Cancelled"));
    } else if (data instanceof NewPayFlowEvent.NewPayFlowFailedEvent) {
      session.addAttribute(new NewPayFlowEvent("Result", "Failed"));
    } else if (data instanceof NewPayFlowEvent.NewPayFlowErrorEvent) {
      session.flush();
    } else if (data instanceof NewPayFlowEvent.NewPayFlowSupportedAccountsEvent) {
      session.addAttribute(new NewPayFlowEvent("Viewed Supported Accounts Page", "Yes"));
      // Bucketed from the session data at the moment the accounts page event arrives.
      session.addAttribute(
          new NewPayFlowEvent("Duration from Pay to Supported Account Page", AnalyticsBuckets.sessionDurationBucket(session.getEventData())));
    } else if (data instanceof NewPayFlowEvent.NewPayFlowStartEvent) {
      session.start();
    } else if (data instanceof NewPayFlowEvent.NewPayFlowStopEvent) {
      session.stop();
    } else if (data instanceof NewPayFlowEvent){
      session.addAttribute(data);
    }
  }

  @Override public EventPayload buildEvent(final Context context) {
    return session.buildPayload();
  }
}

package com.garroto.payments;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Analytics Events for New Pay Flow feature
 */
public final class NewPayFlowEvent extends EventAttribute {
  /**
   * Keyed event stored as given unless it matches a marker subclass.
   */
  public NewPayFlowEvent(final String attribute, final String value) {
    super(attribute, value, AnalyticsEventType.NEW_PAY_FLOW_EVENT);
  }

  /**
   *  New Pay Flow Summary event to start the New Pay Flow capture timer
   * */
  public static final class NewPayFlowStartEvent extends EventAttribute {
    /**
     * Starts the session timer that the supported-accounts duration is measured from.
     */
    public NewPayFlowStartEvent() {
      super(null, null, AnalyticsEventType.NEW_PAY_FLOW_EVENT);
    }
  }

  /**
   *  New Pay Flow Summary event to stop the New Pay Flow capture timer
   * */
  public static final class NewPayFlowStopEvent extends EventAttribute {
    /**
     * Stops the session timer.
     */
    public NewPayFlowStopEvent() {
      super(null, null, AnalyticsEventType.NEW_PAY_FLOW_EVENT);
    }
  }

  /**
   *  New Pay Flow Summary event signaling an Error
   * */
  public static final class NewPayFlowErrorEvent extends EventAttribute {
    /**
     * Adds one to the session error count.
     */
    public NewPayFlowErrorEvent() {
      super(null, null, AnalyticsEventType.NEW_PAY_FLOW_EVENT);
    }
  }

  /**
   *  New Pay Flow Summary event signaling the New Pay Flow Processing failed
   * */
  public static final class NewPayFlowFailedEvent extends EventAttribute {
    /**
     * Sets "Result" to "Failed".
     */
    public NewPayFlowFailedEvent() {
      super(null, null, AnalyticsEventType.NEW_PAY_FLOW_EVENT);
    }
  }

  /**
   *  New Pay Flow Summary event signaling the New Pay Flow Processing completed
   * */
  public static final class NewPayFlowCompletedEvent extends EventAttribute {
    /**
     * Sets "Result" to "Completed".
     */
    public NewPayFlowCompletedEvent() {
      super(null, null, AnalyticsEventType.NEW_PAY_FLOW_EVENT);
    }
  }

  /**
   *  New Pay Flow Summary event signaling the New Pay Flow Processing was cancelled
   * */
  public static final class NewPayFlowCancelledEvent extends EventAttribute {
    /**
     * Sets "Result" to "Cancelled".
     */
    public NewPayFlowCancelledEvent() {
      super(null, null, AnalyticsEventType.NEW_PAY_FLOW_EVENT);
    }
  }

  /**
   *  New Pay Flow Summary event for the display of available Supported Accounts
   * */
  public static final class NewPayFlowSupportedAccountsEvent extends EventAttribute {
    /**
     * Marks the page as viewed and buckets the time since the start event.
     */
    public NewPayFlowSupportedAccountsEvent() {
      super(null, null, AnalyticsEventType.NEW_PAY_FLOW_EVENT);
    }
  }
}

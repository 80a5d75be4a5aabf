package com.garroto.payments;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Analytics Events for Pay at the Table feature
 */
public final class PayAtTableEvent extends EventAttribute {
  /**
   * Keyed event stored as given unless it matches a marker subclass.
   */
  public PayAtTableEvent(final String attribute, final String value) {
    super(attribute, value, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
  }

  /**
   *  Pay at the Table Attributes event to start the Pay at the Table capture timer
   * */
  public static final class PayAtTableStartEvent extends EventAttribute {
    /**
     * Starts the session timer used for the supported-accounts duration.
     */
    public PayAtTableStartEvent() {
      super(null, null, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
    }
  }

  /**
   *  Pay at the Table Attributes event to stop the Pay at the Table capture timer
   * */
  public static final class PayAtTableStopEvent extends EventAttribute {
    /**
     * Stops the session timer.
     */
    public PayAtTableStopEvent() {
      super(null, null, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
    }
  }

  /**
   *  Pay at the Table Attributes event signaling an Error
   * */
  public static final class PayAtTableErrorEvent extends EventAttribute {
    /**
     * Adds one to the session error count.
     */
    public PayAtTableErrorEvent() {
      super(null, null, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
    }
  }

  /**
   *  Pay at the Table Attributes event signaling the Pay at the Table Processing failed
   * */
  public static final class PayAtTableFailedEvent extends EventAttribute {
    /**
     * Sets "Result" to "Failed".
     */
    public PayAtTableFailedEvent() {
      super(null, null, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
    }
  }

  /**
   *  Pay at the Table Attributes event signaling the Pay at the Table Processing completed
   * */
  public static final class PayAtTableCompletedEvent extends EventAttribute {
    /**
     * Sets "Result" to "Completed".
     */
    public PayAtTableCompletedEvent() {
      super(null, null, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
    }
  }

  /**
   *  Pay at the Table Attributes event signaling the Pay at the Table Processing was cancelled
   * */
  public static final class PayAtTableCancelledEvent extends EventAttribute {
    /**
     * Sets "Result" to "Cancelled".
     */
    public PayAtTableCancelledEvent() {
      super(null, null, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
    }
  }

  /**
   *  Pay at the Table Attributes event for the display of available Supported Accounts
   * */
  public static final class PayAtTableSupportedAccountsEvent extends EventAttribute {
    /**
     * Marks the page as viewed and buckets the time since the start event.
     */
    public PayAtTableSupportedAccountsEvent() {
      super(null, null, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
    }
  }

  /**
   *  Pay at the Table event to start the Tip Screen timer
   * */
  public static final class PayAtTableTipStartEvent extends EventAttribute {
    /**
     * Must arrive before the matching end event, which reads the timer it sets.
     */
    public PayAtTableTipStartEvent() {
      super(null, null, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
    }
  }

  /**
   *  Pay at the Table event to stop the Tip Screen timer
   * */
  public static final class PayAtTableTipEndEvent extends EventAttribute {
    /**
     * Adds the time since the last tip start to the tip total; repeated start and end pairs
     * accumulate.
     */
    public PayAtTableTipEndEvent() {
      super(null, null, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
    }
  }

  /**
   * Pay at the Table Attributes event that enables reporting of the Pay at the Table attributes
   */
  public static final class PayAtTableMultiTenderEvent extends EventAttribute {
    /**
     * Without this event buildEvent returns null and nothing is reported.
     */
    public PayAtTableMultiTenderEvent() {
      super(null, null, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
    }
  }

  /**
   * Pay at the Table Attributes event signaling a Payment was made
   */
  public static final class PayAtTablePaymentEvent extends EventAttribute {
    /**
     * Each one adds one to the payment count; more than one reports "Multi-Tender" as "Yes".
     */
    public PayAtTablePaymentEvent() {
      super(null, null, AnalyticsEventType.PAY_AT_THE_TABLE_EVENT);
    }
  }
}

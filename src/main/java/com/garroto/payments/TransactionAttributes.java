/*
 * Holds the default attribute values for the "Transaction" analytics event and hands out copies of
 * them.
 */
package com.garroto.payments;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Default Attributes for Transaction Analytics Event
 */
public final class TransactionAttributes extends AnalyticsBuckets {

  /**
   * Filled once by the static initializer when the class loads, so it is complete before any
   * createAttributes call.
   */
  static final Map<String, String> defaults = new HashMap<>();

  /**
   * Create a new Attribute Map that contains the expected Transaction attributes
   *
   * @return new Map containing expected Transaction attributes
   */
  public static Map<String, String> createAttributes() {
    // Each call returns a new HashMap holding the defaults, so a session can overwrite entries
    // such as Result without changing the shared map.
    final Map<String, String> attributes = new HashMap<>();
    attributes.putAll(defaults);
    return attributes;
  }

  static {
    final String defaultMethod = "Scan";
    final String defaultResult = "Terminated";
    final String defaultSource = "Pay Button";
    final String defaultSetting = "No";
    final String defaultStatus = "Unknown";
    final String defaultPayment = "Payment";

    defaults.put("First Use", defaultSetting);
    defaults.put("Method", defaultMethod);
    defaults.put("Source", defaultSource);
    defaults.put("Clicked Back Arrow", defaultSetting);
    defaults.put("Select Payment Account", defaultSetting);
    defaults.put("Viewed Help", defaultSetting);
    defaults.put("Refundable", defaultSetting);
    defaults.put("Receipt", defaultSetting);
    defaults.put("Type", defaultPayment);
    defaults.put("Transaction Subtype", defaultStatus);
    defaults.put("Final Payment Rule", defaultStatus);
    // Result stays "Terminated" unless a handler later records a completed, cancelled or failed
    // outcome.
    defaults.put("Result", defaultResult);
    defaults.put("Errors Received", "000");
    defaults.put("Duration(s)", "001-010");
    defaults.put("Network Duration", defaultStatus);
  }
}

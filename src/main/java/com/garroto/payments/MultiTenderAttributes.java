package com.garroto.payments;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Default Attributes for Pay at the Table Attributes Analytics Event
 */
public final class MultiTenderAttributes extends AnalyticsBuckets {

  /**
   * Template copied per session; must not be mutated after class load.
   */
  static final Map<String, String> defaults = new HashMap<>();

  /**
   * Create a new Attribute Map that contains the expected Multi-Tender attributes
   *
   * @return new Map containing expected Multi-Tender attributes
   */
  public static Map<String, String> createAttributes() {
    final Map<String, String> attributes = new HashMap<>();
    attributes.putAll(defaults);
    return attributes;
  }

  static {
    // "Result" reports "Failed" unless a completed or cancelled event overrides it.
    final String defaultResult = "Failed";
    final String defaultSetting = "No";
    final String defaultStatus = "Unknown";

    defaults.put("Duration(s)", "001-010");
    // Stays "Unknown" if the supported-accounts page is never shown.
    defaults.put("Duration from Pay to Supported Account Page", defaultStatus);
    defaults.put("Result", defaultResult);
    defaults.put("Errors Received", "000");
    defaults.put("BLE", defaultSetting);
    defaults.put("Network Duration", defaultStatus);
    defaults.put("Viewed Supported Accounts Page", defaultSetting);
    defaults.put("No Viewed Supported Accounts Page", defaultSetting);
    // Replaced in buildEvent with the bucketed payment count.
    defaults.put("Number of Payments Used", "000");
  }
}

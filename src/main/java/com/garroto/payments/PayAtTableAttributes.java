package com.garroto.payments;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Default Attributes for Pay at the Table Attributes Analytics Event
 */
public final class PayAtTableAttributes extends AnalyticsBuckets {

  /**
   * Template copied per session; sessions must not write to it directly.
   */
  static final Map<String, String> defaults = new HashMap<>();

  /**
   * Create a new Attribute Map that contains the expected Pay at the Table attributes
   *
   * @return new Map containing expected Pay at the Table attributes
   */
  public static Map<String, String> createAttributes() {
    final Map<String, String> attributes = new HashMap<>();
    attributes.putAll(defaults);
    return attributes;
  }

  static {
    final String defaultResult = "Failed";
    final String defaultSetting = "No";
    final String defaultStatus = "Unknown";

    defaults.put("Duration(s)", "001-010");
    defaults.put("Result", defaultResult);
    defaults.put("Errors Received", "000");
    defaults.put("Network Duration", defaultStatus);
    defaults.put("Change Default Payment", defaultSetting);
    defaults.put("Viewed Supported Accounts Page", defaultSetting);
    defaults.put("No Viewed Supported Accounts Page", defaultSetting);
    defaults.put("Number of Payments Used", "000");
    defaults.put("Duration from Pay to Supported Account Page", defaultStatus);
    defaults.put("BLE", defaultSetting);
    defaults.put("Multi-Tender", defaultSetting);
    defaults.put("Method of Setting Tip", defaultStatus);
    // Replaced in buildEvent by the bucketed tip duration.
    defaults.put("Duration on Tip Screen", "001-010");
  }
}

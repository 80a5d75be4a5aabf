package com.garroto.payments;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Default Attributes for New Pay Flow Summary Analytics Event
 */
public final class NewPayFlowAttributes extends AnalyticsBuckets {

  /**
   * Template map, copied for each session.
   */
  static final Map<String, String> defaults = new HashMap<>();

  /**
   * Create a new Attribute Map that contains the expected New Pay Flow attributes
   *
   * @return new Map containing expected New Pay Flow attributes
   */
  public static Map<String, String> createAttributes() {
    final Map<String, String> attributes = new HashMap<>();
    attributes.putAll(defaults);
    return attributes;
  }

  static {
    // Default "Result" is "Terminated" when no outcome event arrives, not "Failed" as in the other
    // payment flows.
    final String defaultResult = "Terminated";
    final String defaultSetting = "No";
    final String defaultStatus = "Unknown";

    defaults.put("Change Default Payment", defaultSetting);
    defaults.put("Network Duration", defaultStatus);
    defaults.put("Result", defaultResult);
    defaults.put("Errors Received", "000");
    defaults.put("Viewed Supported Accounts Page", defaultSetting);
    defaults.put("Duration from Pay to Supported Account Page", defaultStatus);
    defaults.put("BLE", defaultSetting);
    // Duration starts in the lowest bucket, "001-010".
    defaults.put("Duration(s)", "001-010");
  }
}

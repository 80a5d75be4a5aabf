package com.garroto.payments;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Default Attributes for BLE Transaction Analytics Event
 */
public final class BleTransactionAttributes extends AnalyticsBuckets {

	/**
	 * Shared template; never hand it out directly, since sessions write into their maps.
	 */
	static final Map<String, String> defaults = new HashMap<>();

	/**
	 * Create a new Attribute Map that contains the expected BLE attributes
	 *
	 * @return new Map containing expected BLE attributes
	 */
	public static Map<String, String> createAttributes() {
		final Map<String, String> attributes = new HashMap<>();
		attributes.putAll(defaults);
		return attributes;
	}

	static {
		// "Change Default Payment" defaults to "Yes" here, unlike the "No" in the other payment
		// flows.
		final String defaultSetting = "Yes";
		final String defaultStatus = "Unknown";

		defaults.put("Change Default Payment", defaultSetting);
		defaults.put("Payment Request Accepted", defaultStatus);
		defaults.put("BLE Payment Request Type", defaultStatus);
		// "Result" stays "Unknown" unless a completed or cancelled marker arrives.
		defaults.put("Result", defaultStatus);
		defaults.put("Is Refund", "No");
		defaults.put("Network Duration", "001-010");
		// Error count starts at "000"; each error event counts one more.
		defaults.put("Errors Received", "000");
	}
}

package com.garroto.showcode;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Default Attributes for Show Code Accounts Feature
 */
public final class ShowCodeAttributes extends AnalyticsBuckets {
	/**
	 * Shared by every tracker; createAttributes hands out copies so one session's writes never
	 * change the defaults.
	 */
	static final Map<String, String> defaults = new HashMap<>();

	/**
	 * Create a new Attribute Map that contains the expected Show Code attributes
	 *
	 * @return new Map containing expected Show Code attributes
	 */
	public static Map<String, String> createAttributes() {
		// A fresh map per call keeps sessions from sharing state.
		final Map<String, String> attributes = new HashMap<>();
		attributes.putAll(defaults);
		return attributes;
	}

	static {
		// Reported when neither the completed nor the cancelled marker was seen.
		final String defaultResult = "Failed";

		defaults.put("Result", defaultResult);
		defaults.put("Duration(s)", "001-010");
	}
}

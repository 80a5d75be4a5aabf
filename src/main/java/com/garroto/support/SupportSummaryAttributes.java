package com.garroto.support;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * Default Attributes for Support Summary Analytics Event
 */
public final class SupportSummaryAttributes extends AnalyticsBuckets {
    /**
     * Template map; read only through createAttributes, which copies it.
     */
    static final Map<String, String> defaults = new HashMap<>();

	/**
	 * Create a new Attribute Map that contains the expected Support Summary attributes
	 *
	 * @return new Map containing expected Support Summary attributes
	 */
	public static Map<String, String> createAttributes() {
		// Copying keeps each session's edits out of the shared defaults.
		final Map<String, String> attributes = new HashMap<>();
		attributes.putAll(defaults);
		return attributes;
	}

	static {
		// Every click attribute starts as "No" and is only changed by an explicit
		// SupportSummaryEvent with the same key.
		final String defaultStatus = "No";
		defaults.put("Clicked Help Center", defaultStatus);
		defaults.put("Clicked Privacy Policy", defaultStatus);
		defaults.put("Clicked Full Privacy Policy", defaultStatus);
		defaults.put("Clicked Report A Problem", defaultStatus);
		defaults.put("Clicked Terms", defaultStatus);
		// Duration starts in the lowest bucket, "001-010".
		defaults.put("Duration(s)", "001-010");
	}
}

package com.garroto.analytics.activity;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class ActivityDefaults.
 */
public final class ActivityDefaults extends AnalyticsBuckets {

	/** The default attributes. */
	static final Map<String, String> defaultAttributes = new HashMap<>();
	
	static {
		
		// A copy is taken per session by copyDefaults; the map itself is never handed out.
		defaultAttributes.put("Applied Filter", "No");
		// Default bucket, used unless some event sets this attribute.
		defaultAttributes.put("Duration(s)", "001-010");
	}

	/**
	 * Returns a copy of default attributes.
	 *
	 * @return the map
	 */
	public static Map<String, String> copyDefaults() {
		final Map<String, String> values = new HashMap<>();
		values.putAll(defaultAttributes);
		return values;
	}

}

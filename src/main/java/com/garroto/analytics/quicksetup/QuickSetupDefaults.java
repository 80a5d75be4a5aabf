/*
 * Supplies the starting attributes of the "Quick CurrentC Setup Summary" event as a shared static
 * map and hands out copies.
 */
package com.garroto.analytics.quicksetup;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class QuickSetupDefaults extends AnalyticsBuckets {

	static final Map<String, String> DEFAULTS = new HashMap<>();

	static {
		DEFAULTS.put("Default Payment Selected", "No");
		DEFAULTS.put("Default Payment Type", "Unknown");
		// Result starts as Cancelled; the CompletedEvent marker carries Result = Completed.
		DEFAULTS.put("Result", "Cancelled");
	}

	/**
	 * Each call returns a separate HashMap, so edits by the caller stay local.
	 */
	public static Map<String, String> copyDefaults() {
		Map<String, String> copies = new HashMap<>();
		copies.putAll(DEFAULTS);
		return copies;
	}
}

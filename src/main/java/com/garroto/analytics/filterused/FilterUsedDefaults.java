/*
 * Default attributes for the filters-used event: "Filter Used" starts as "Unknown".
 */
package com.garroto.analytics.filterused;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class FilterUsedDefaults extends AnalyticsBuckets
{
    static final Map<String,String> defaults = new HashMap<String,String>();

    static
    {
		defaults.put( "Filter Used", "Unknown" );
	}

	/**
	 * Each call builds a new HashMap, so callers may change it without altering the shared
	 * defaults.
	 */
	public static Map<String,String> copyDefaults()
	{
		Map<String,String> clone = new HashMap<String,String>();
		clone.putAll( defaults );
		return clone;
	}
}

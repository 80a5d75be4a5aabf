/*
 * Defaults for the search-terms event, where "Search Term" starts as an empty string; copyDefaults
 * returns a new copy on each call.
 */
package com.garroto.analytics.search;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class SearchDefaults extends AnalyticsBuckets
{
    static final Map<String,String> defaults = new HashMap<String,String>();

    static
    {
		defaults.put("Search Term", "");
	}

	public static Map<String,String> copyDefaults()
	{
		Map<String,String> clone = new HashMap<String,String>();
		clone.putAll(defaults);
		return clone;
	}
}

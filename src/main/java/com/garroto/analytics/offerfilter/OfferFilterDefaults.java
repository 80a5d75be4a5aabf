/*
 * Defaults for the filter-selected event, where "Filter Name" is "Unknown" until a name is
 * recorded.
 */
package com.garroto.analytics.offerfilter;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class OfferFilterDefaults extends AnalyticsBuckets
{
    static final Map<String,String> defaults = new HashMap<String,String>();

    static
    {
		defaults.put( "Filter Name", "Unknown" );
	}

	/**
	 * Returns a fresh copy on each call.
	 */
	public static Map<String,String> copyDefaults()
	{
		Map<String,String>	clone = new HashMap<String,String>();
		clone.putAll( defaults );
		return clone;
	}
}

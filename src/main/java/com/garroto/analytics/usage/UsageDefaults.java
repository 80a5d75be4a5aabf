/*
 * Defaults for the usage-percentage event: "Total Session Time", "Time Spent on Offers" and
 * "Percentage" all start as "Unknown" until UsageTracker writes real values on a summary.
 */
package com.garroto.analytics.usage;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class UsageDefaults extends AnalyticsBuckets
{
    static final Map<String,String> defaults = new HashMap<String,String>();

    static
    {
		defaults.put( "Total Session Time", "Unknown" );
		defaults.put( "Time Spent on Offers", "Unknown" );
		defaults.put( "Percentage", "Unknown" );
	}

	public static Map<String,String> copyDefaults()
	{
		Map<String,String> clone = new HashMap<String,String>();
		clone.putAll( defaults );
		return clone;
	}
}

/*
 * Default attributes for the logout event, with "Source" starting as "Unknown"; copyDefaults
 * returns a new map on each call, so the shared map is never changed through it.
 */
package com.garroto.analytics.logout;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class LogoutDefaults extends AnalyticsBuckets
{
    static final Map<String,String> defaults = new HashMap<String,String>();

    static
    {
		defaults.put( "Source", "Unknown" );
	}

	public static Map<String,String> copyDefaults()
	{
		Map<String,String> clone = new HashMap<String,String>();
		clone.putAll( defaults );
		return clone;
	}
}

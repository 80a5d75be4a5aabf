/*
 * Defaults for the total-viewed event, where "Unique Offer Views" starts at "0" before any offer
 * ids are counted.
 */
package com.garroto.analytics.offerview;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class OfferViewDefaults extends AnalyticsBuckets
{
    static final Map<String,String> defaults = new HashMap<String,String>();

    static
    {
		defaults.put( "Unique Offer Views", "0" );
	}

	/**
	 * Returns a new map on each call.
	 */
	public static Map<String,String> copyDefaults()
	{
		Map<String,String> clone = new HashMap<String,String>();
		clone.putAll( defaults );
		return clone;
	}
}

/*
 * Defaults for the selected-position event, with "List Position" set to "Unknown" until a position
 * is recorded; copies are handed out per call.
 */
package com.garroto.analytics.offerselection;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class OfferSelectionDefaults extends AnalyticsBuckets
{
    static final Map<String,String> defaults = new HashMap<String,String>();

    static
    {
		defaults.put( "List Position", "Unknown" );
	}

	public static Map<String,String> copyDefaults()
	{
		Map<String,String> clone = new HashMap<String,String>();
		clone.putAll( defaults );
		return clone;
	}
}

/*
 * Defaults for the clip-ratio event, with "Offer Clicked" and "Offer Clipped" both starting as
 * "No"; the matching event classes only ever set them to "Yes".
 */
package com.garroto.analytics.offerclip;

import com.garroto.analytics.AnalyticsBuckets;

import java.util.HashMap;
import java.util.Map;

public final class OfferClipDefaults extends AnalyticsBuckets
{
    static final Map<String,String> defaults = new HashMap<String,String>();

    static
    {
		defaults.put( "Offer Clicked", "No" );
		defaults.put( "Offer Clipped", "No" );
	}

	public static Map<String,String> copyDefaults()
	{
		Map<String,String> clone = new HashMap<String,String>();
		clone.putAll( defaults );
		return clone;
	}
}

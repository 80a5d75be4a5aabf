/*
 * Attributes tagged with the offer-search-term event type. SearchTermEvent lowercases the text, so
 * "Pizza" and "PIZZA" both record "pizza", and it needs non-null text.
 */
package com.garroto.analytics.search;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public class SearchEvent extends EventAttribute
{
	public SearchEvent( String name, String value )
	{
		super( name, value, AnalyticsEventType.OFFER_SEARCH_TERM_EVENT );
	}

	public static final class SearchTermEvent extends SearchEvent
	{
		public SearchTermEvent( String text )
		{
			super( "Search Term", 
					text.toLowerCase() );
		}
	}
}

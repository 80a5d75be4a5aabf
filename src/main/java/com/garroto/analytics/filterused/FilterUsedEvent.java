/*
 * Attributes tagged with the offer-filter-used event type; the nested flag event turns a boolean
 * into the "Filter Used" value.
 */
package com.garroto.analytics.filterused;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public class FilterUsedEvent extends EventAttribute
{
	public FilterUsedEvent( String name, String value )
	{
		super( name, value, AnalyticsEventType.OFFER_FILTER_USED_EVENT );
	}

	public static final class FilterUsedFlagEvent extends FilterUsedEvent
	{
		public FilterUsedFlagEvent( boolean hasUsedFilters )
		{
			// true gives "Yes", false gives "No".
			super( "Filter Used", hasUsedFilters ? "Yes" : "No" );
		}
	}
}

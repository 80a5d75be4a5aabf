/*
 * Attributes tagged with the offer-filter-category event type; the nested FilterNameEvent stores
 * the given filter name under "Filter Name" unchanged.
 */
package com.garroto.analytics.offerfilter;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public class OfferFilterEvent extends EventAttribute
{
	public OfferFilterEvent( String name, String value )
	{
		super( name, value, AnalyticsEventType.OFFER_FILTER_CATEGORY_EVENT );
	}

	public static final class FilterNameEvent extends OfferFilterEvent
	{
		public FilterNameEvent( String filterName )
		{
			super( "Filter Name", filterName );
		}
	}
}

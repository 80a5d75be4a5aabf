/*
 * Attributes tagged with the offer-total-viewed event type. UniqueViewsEvent carries a set of
 * offer ids, and its own value is "Unknown"; OfferViewTracker never stores that event and records
 * a count instead.
 */
package com.garroto.analytics.offerview;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

import java.util.Set;

public class OfferViewEvent extends EventAttribute
{
	public OfferViewEvent( String name, String value )
	{
		super( name, value, AnalyticsEventType.OFFER_TOTAL_VIEWED );
	}

	public static final class UniqueViewsEvent extends OfferViewEvent
	{
	    final Set<String>	offerIds;

		public UniqueViewsEvent( Set<String> offers )
		{
			super( "Unique Offer Views", "Unknown" );

			this.offerIds = offers;
		}
	}
}

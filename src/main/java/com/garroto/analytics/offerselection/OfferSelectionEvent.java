/*
 * Attributes tagged with the offer-clicked event type; ListPositionEvent turns an int position
 * into its decimal string, so 3 becomes "3" and -1 becomes "-1".
 */
package com.garroto.analytics.offerselection;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public class OfferSelectionEvent extends EventAttribute
{
	public OfferSelectionEvent( String name, String value )
	{
		super( name, value, AnalyticsEventType.OFFER_CLICKED_EVENT );
	}

	public static final class ListPositionEvent extends OfferSelectionEvent
	{
		public ListPositionEvent( int position )
		{
			super( "List Position", Integer.toString( position ) );
		}
	}
}

/*
 * Attributes tagged with the clip-ratio event type. The two nested events take no arguments, and
 * each sets one key to "Yes", flipping that key's "No" default.
 */
package com.garroto.analytics.offerclip;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public class OfferClipEvent extends EventAttribute
{
	public OfferClipEvent( String name, String value )
	{
		super( name, value, AnalyticsEventType.OFFER_CLIP_RATIO_EVENT );
	}

	public static final class OfferClickedEvent extends OfferClipEvent
	{
		public OfferClickedEvent()
		{
			super( "Offer Clicked", "Yes" );
		}
	}

	public static final class OfferClippedEvent extends OfferClipEvent
	{
		public OfferClippedEvent()
		{
			super( "Offer Clipped", "Yes" );
		}
	}
}

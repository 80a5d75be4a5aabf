/*
 * Tracker for the "Offers - Total Viewed" event that counts distinct offer ids across
 * UniqueViewsEvent attributes. Each non-empty batch is merged into a set kept for this tracker's
 * lifetime. The running size of that set is then written to the session as "Unique Offer Views".
 */
package com.garroto.analytics.offerview;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class OfferViewTracker extends EventTracker
{
    Set<String>		viewedOffers = new HashSet<String>();

	@Override
	protected final String eventName()
	{
		return "Offers - Total Viewed";
	}

	@Override
	protected final Map<String,String> defaultAttributes()
	{
		return OfferViewDefaults.copyDefaults();
	}

	@Override
	public final void addAttribute( EventAttribute eventAttribute )
	{
		if( eventAttribute instanceof OfferViewEvent.UniqueViewsEvent )
		{
			final Set<String> newViewedOfferIds = ((OfferViewEvent.UniqueViewsEvent)eventAttribute).offerIds;
			// A null or empty set adds nothing. For example, holding {a,b} and receiving {b,c}
			// leaves {a,b,c}, so "3" is recorded.
			if( (newViewedOfferIds != null) && !newViewedOfferIds.isEmpty() )
			{
			    viewedOffers.addAll( newViewedOfferIds );
			    session.addAttribute(new OfferViewEvent( "Unique Offer Views",
                        Integer.toString( viewedOffers.size() ) )  );
			}
		}
	}


	@Override
	public final EventPayload buildEvent( Context context )
	{
		return session.buildPayload();
	}
}

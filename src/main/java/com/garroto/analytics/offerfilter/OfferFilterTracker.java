/*
 * Tracker for the "Offers - Filter Selected" event. It starts from the filter-name defaults,
 * forwards only OfferFilterEvent attributes to the session, and builds its payload from that
 * session without using the context.
 */
package com.garroto.analytics.offerfilter;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

public final class OfferFilterTracker extends EventTracker
{
	@Override
	protected final String eventName()
	{
		return "Offers - Filter Selected";
	}

	@Override
	protected final Map<String,String> defaultAttributes()
	{
		return OfferFilterDefaults.copyDefaults();
	}

	@Override
	public final void addAttribute(EventAttribute eventAttribute)
	{
		if( eventAttribute instanceof OfferFilterEvent )
		{
			session.addAttribute(eventAttribute);
		}
	}

	@Override
	public final EventPayload buildEvent(Context context)
	{
		return session.buildPayload();
	}
}

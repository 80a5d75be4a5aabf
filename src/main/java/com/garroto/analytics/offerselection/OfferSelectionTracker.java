/*
 * Tracker for the "Offers - Selected Position" event: it starts from the list-position defaults,
 * accepts only OfferSelectionEvent attributes into the session, and builds the payload from that
 * session.
 */
package com.garroto.analytics.offerselection;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

public final class OfferSelectionTracker extends EventTracker
{
	@Override
	protected final String eventName()
	{
		return "Offers - Selected Position";
	}

	@Override
	protected final Map<String,String> defaultAttributes()
	{
		return OfferSelectionDefaults.copyDefaults();
	}

	@Override
	public final void addAttribute( EventAttribute eventAttribute )
	{
		// Any other attribute type is ignored.
		if( eventAttribute instanceof OfferSelectionEvent )
		{
			session.addAttribute( eventAttribute );
		}
	}

	@Override
	public final EventPayload buildEvent( Context context )
	{
		return session.buildPayload();
	}
}

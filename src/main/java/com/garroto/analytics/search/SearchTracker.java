/*
 * Tracker for the "Offers - Search Terms" event: it starts from the search defaults, lets only
 * SearchEvent attributes into the session, and builds the payload from that session.
 */
package com.garroto.analytics.search;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

public final class SearchTracker extends EventTracker
{
	@Override
	protected final String eventName()
	{
		return "Offers - Search Terms";
	}

	@Override
	protected final Map<String,String> defaultAttributes()
	{
		return SearchDefaults.copyDefaults();
	}

	@Override
	public final void addAttribute( EventAttribute eventAttribute )
	{
		// Other attribute types are ignored without error.
		if( eventAttribute instanceof SearchEvent )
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

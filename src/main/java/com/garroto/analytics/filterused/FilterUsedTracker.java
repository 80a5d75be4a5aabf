/*
 * Tracker for the "Offers - Filters Used" event: it starts from a copy of the filter-used
 * defaults, passes only FilterUsedEvent attributes to the session, and builds the payload from
 * that session.
 */
package com.garroto.analytics.filterused;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

public final class FilterUsedTracker extends EventTracker
{
	@Override
	protected final String eventName()
	{
		return "Offers - Filters Used";
	}

	@Override
	protected final Map<String,String> defaultAttributes()
	{
		return FilterUsedDefaults.copyDefaults();
	}

	@Override
	public final void addAttribute( EventAttribute eventAttribute )
	{
		// Attributes of any other type are ignored without error.
		if( eventAttribute instanceof FilterUsedEvent )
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

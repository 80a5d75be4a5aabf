/*
 * Tracker for the "Offers - Clip Ratio" event: it starts from the clip defaults, lets only
 * OfferClipEvent and its subclasses into the session, and builds the payload straight from the
 * session.
 */
package com.garroto.analytics.offerclip;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

public final class OfferClipTracker extends EventTracker
{
	@Override
	protected final String eventName()
	{
		return "Offers - Clip Ratio";
	}

	@Override
	protected final Map<String,String> defaultAttributes()
	{
		return OfferClipDefaults.copyDefaults();
	}

	@Override
	public final void addAttribute( EventAttribute eventAttribute )
	{
		// Other attribute types are dropped silently.
		if( eventAttribute instanceof OfferClipEvent )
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

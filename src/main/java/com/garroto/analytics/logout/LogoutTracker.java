/*
 * Tracker for the "Logout Details" event that keeps only LogoutEvent attributes in its session. It
 * can receive them through direct addAttribute calls. When this object is registered with an Otto
 * bus, posted LogoutEvent instances also arrive through onAnalyticsEvent, which takes the same
 * path.
 */
package com.garroto.analytics.logout;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

public final class LogoutTracker extends EventTracker
{
	@Override
	protected final String eventName()
	{
		return "Logout Details";
	}

	@Override
	protected final Map<String,String> defaultAttributes()
	{
		return LogoutDefaults.copyDefaults();
	}

	@Override
	public final void addAttribute(EventAttribute eventAttribute)
	{
		if( eventAttribute instanceof LogoutEvent )
		{
			session.addAttribute( eventAttribute );
		}
	}

	@Override
	public final EventPayload buildEvent(Context context)
	{
		return session.buildPayload();
	}

    @Subscribe
	public final void onAnalyticsEvent(LogoutEvent event)
	{
		addAttribute(event);
	}
}

/*
 * A name/value attribute always tagged with the logout event type, whatever name the caller gives.
 */
package com.garroto.analytics.logout;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public final class LogoutEvent extends EventAttribute
{
	public LogoutEvent(String name, String value)
	{
		super(name, value, AnalyticsEventType.LOGOUT_EVENT);
	}
}

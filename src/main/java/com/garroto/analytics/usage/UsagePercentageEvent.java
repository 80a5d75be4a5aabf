/*
 * Attributes tagged with the usage-percentage event type. The four nested events have empty names
 * and values and act only as signals. UsageTracker tells them apart by class to start a session,
 * open or close an offers segment, or write the summary.
 */
package com.garroto.analytics.usage;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public class UsagePercentageEvent extends EventAttribute
{
	public UsagePercentageEvent( String name, String value )
	{
		super( name, value, AnalyticsEventType.OFFER_USAGE_PERCENTAGE_EVENT );
	}

	public static final class UsageSegmentEndEvent extends UsagePercentageEvent
	{
		public UsageSegmentEndEvent()
		{ 
			super("", ""); 
		}
	}

	public static final class UsageSegmentStartEvent extends UsagePercentageEvent
	{
		public UsageSegmentStartEvent()
		{ 
			super("", ""); 
		}
	}

	public static final class UsageSummaryEvent extends UsagePercentageEvent
	{
		public UsageSummaryEvent()
		{
			super("", "");
		}
	}

	public static final class UsageStartEvent extends UsagePercentageEvent
	{
		public UsageStartEvent()
		{
			super("", "");
		}
	}
}

/*
 * Measures how much of a session is spent on offers. UsageStartEvent records the session start and
 * zeroes the offer time. Segment start and end events then add each offers segment's whole seconds
 * to that total. UsageSummaryEvent writes the session length, the offer time and their percentage
 * to the session. A start event must come first, since the later steps read sessionStart and
 * timeSpent.
 */
package com.garroto.analytics.usage;

import android.content.Context;

import org.joda.time.base.BaseSingleFieldPeriod;
import org.joda.time.DateTime;
import org.joda.time.field.FieldUtils;
import org.joda.time.Seconds;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

public final class UsageTracker extends EventTracker
{
    /**
     * Set only by UsageStartEvent; the summary measures the session from this time.
     */
    DateTime sessionStart;

    // Start of the currently open offers segment, or null
    DateTime  segmentStart;

    /**
     * Whole seconds spent in closed offers segments since the last UsageStartEvent.
     */
    Seconds		timeSpent;

	@Override
	protected final String eventName()
	{
		return "Offers - Usage Percentage (in secs)";
	}

	@Override
	protected final Map<String,String> defaultAttributes()
	{
		return UsageDefaults.copyDefaults();
	}

	@Override
	public final void addAttribute( EventAttribute eventAttribute )
	{
		if( eventAttribute instanceof UsagePercentageEvent.UsageStartEvent)
		{
		    // Usage starting, so record the start time
		    sessionStart = DateTime.now();
		    timeSpent = Seconds.seconds( 0 );
		}
		else if( eventAttribute instanceof UsagePercentageEvent.UsageSegmentStartEvent)
		{
		    // A segment has started, so track the
		    // starting time if it hasn't already
		    // been set
		    if( segmentStart == null )
		    {
		        // A second segment start before an end keeps the earlier time, so the segment is
		        // measured from its first start.
		        segmentStart = DateTime.now();
		    }
		}
		else if( eventAttribute instanceof UsagePercentageEvent.UsageSegmentEndEvent)
		{
		    DateTime segmentEnd = DateTime.now();

		    Seconds segmentTimeSpan = timeSpent;
		    Seconds segment = Seconds.secondsBetween( segmentStart, segmentEnd );
		    if( segment != null )
		    {
		        int duration = segment.getSeconds();
		        // A zero-second segment leaves the total as it was. Otherwise the segment is
		        // added, so 30 plus a 12-second segment gives 42, and safeAdd throws
		        // ArithmeticException on int overflow.
		        if( duration != 0 )
		        {
		            // Accumulate if there's something
		            segmentTimeSpan = Seconds.seconds(FieldUtils.safeAdd( segmentTimeSpan.getSeconds(), duration ));
		        }
		    }
		    timeSpent = segmentTimeSpan;
		    // Reset the start for the next segment
		    segmentStart = null;
		}
		else if( eventAttribute instanceof UsagePercentageEvent.UsageSummaryEvent)
		{
		    DateTime sessionEnd = DateTime.now();
		    Seconds totalSession = Seconds.secondsBetween( sessionStart, sessionEnd );

		    // Rounds up: 30 of 120 seconds gives 25, while 1 of 3 gives 33.33, which becomes 34;
		    // abs keeps the figure non-negative.
		    int percentageUsed = Math.abs( (int)Math.ceil( (double)timeSpent.getSeconds() / totalSession.getSeconds() * 100.0 ) );

	        UsagePercentageEvent usage = new UsagePercentageEvent( "Total Session Time", Integer.toString( Math.abs( totalSession.getSeconds()) ));
	        session.addAttribute(usage);

	        usage = new UsagePercentageEvent( "Time Spent on Offers", Integer.toString( Math.abs( timeSpent.getSeconds() )) );
	        session.addAttribute(usage);

	        usage = new UsagePercentageEvent( "Percentage", Integer.toString( percentageUsed ) );
	        session.addAttribute(usage);

		}
	}


	@Override
	public final EventPayload buildEvent( Context context )
	{
		return session.buildPayload();
	}
}

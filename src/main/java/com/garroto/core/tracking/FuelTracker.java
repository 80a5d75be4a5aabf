/*
 * Collects attributes for the Fuel analytics event and turns marker attributes into session
 * changes. Completed and Cancelled set Result, and Reset clears the session. Three timing markers
 * measure two phases: FuelLocationsStart starts the location lookup timer, DeviceLocationLookup
 * records that phase and starts the fetch timer, and FuelLocationsFetch records the fetch phase.
 * The markers must arrive in that order; otherwise a duration is measured from a null timer or one
 * left over from an earlier session.
 */
package com.garroto.core.tracking;

import android.content.Context;

import com.garroto.analytics.AnalyticsBuckets;
import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

public final class FuelTracker extends EventTracker {

  /**
   * Only addAttribute sets these timers, and Reset does not clear them.
   */
  org.joda.time.DateTime fetchTimer;
  org.joda.time.DateTime locationLookupTimer;

  @Override
  protected final String eventName() {
    return "Fuel";
  }

  @Override
  protected final Map<String, String> defaultAttributes() {
    return FuelEventDefaults.copyDefaults();
  }

  @Override
  public final void addAttribute(EventAttribute attribute) {
    if (attribute instanceof FuelEvent.Completed) {
      session.addAttribute(new FuelEvent("Result", "Completed"));
    } else if (attribute instanceof FuelEvent.Cancelled) {
      session.addAttribute(new FuelEvent("Result", "Cancelled"));
    } else if (attribute instanceof FuelEvent.Reset) {
      session.clear();
    } else if (attribute instanceof FuelEvent.FuelLocationsStart) {
      this.locationLookupTimer = org.joda.time.DateTime.now();
    } else if (attribute instanceof FuelEvent.DeviceLocationLookup) {
      // the location lookup ends where the locations fetch begins
      session.addAttribute(new FuelEvent("Device Location Lookup Duration", AnalyticsBuckets.sessionDurationBucket(locationLookupTimer)));
      this.fetchTimer = org.joda.time.DateTime.now();
    } else if (attribute instanceof FuelEvent.FuelLocationsFetch) {
      session.addAttribute(new FuelEvent("Fuel Locations Fetch Duration", AnalyticsBuckets.sessionDurationBucket(fetchTimer)));
    } else if (attribute instanceof FuelEvent) {
      session.addAttribute(attribute);
    }
  }

  @Override
  public final EventPayload buildEvent(Context context) {
    return session.buildPayload();
  }
}

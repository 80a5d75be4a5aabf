/*
 * Defines the fuel-flow analytics attributes, all tagged FUEL_EVENT. FuelEvent itself carries a
 * name and value that FuelTracker adds to the session unchanged. The nested classes are nameless
 * markers whose type alone tells FuelTracker what to do, such as setting Result or starting and
 * reading timers.
 */
package com.garroto.core.tracking;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

public final class FuelEvent extends EventAttribute {
  public FuelEvent(String name, String value) {
    super(name, value, AnalyticsEventType.FUEL_EVENT);
  }

  /**
   * The markers extend EventAttribute rather than FuelEvent, so FuelTracker's catch-all FuelEvent
   * branch never matches them; each one needs its own branch there.
   */
  public static final class Cancelled extends EventAttribute {
    public Cancelled() {
      super(null, null, AnalyticsEventType.FUEL_EVENT);
    }
  }

  public static final class Completed extends EventAttribute {
    public Completed() {
      super(null, null, AnalyticsEventType.FUEL_EVENT);
    }
  }

  public static final class Pending extends EventAttribute {
    public Pending() {
      super(null, null, AnalyticsEventType.FUEL_EVENT);
    }
  }

  public static final class Reset extends EventAttribute {
    public Reset() {
      super(null, null, AnalyticsEventType.FUEL_EVENT);
    }
  }

  public static final class FuelLocationsStart extends EventAttribute {
    public FuelLocationsStart() {
      super(null, null, AnalyticsEventType.FUEL_EVENT);
    }
  }

  public static final class DeviceLocationLookup extends EventAttribute {
    public DeviceLocationLookup() {
      super(null, null, AnalyticsEventType.FUEL_EVENT);
    }
  }

  public static final class FuelLocationsFetch extends EventAttribute {
    public FuelLocationsFetch() {
      super(null, null, AnalyticsEventType.FUEL_EVENT);
    }
  }
}

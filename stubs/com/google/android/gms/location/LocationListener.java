// Stand-in for Google Play Services' com.google.android.gms.location.LocationListener, which no
// public registry serves.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}

package com.garroto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The phone's location as the app reads it: the location permission, GPS on, and a GPS fix. */
public final class PhoneLocation {

    /** Location allowed for the app and GPS switched on. */
    public static void allow(AppSession session) {
        // The fix in report goes through the GPS provider, so both the grant and the enabled
        // provider are needed.
        shadowOf(session.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(manager(session)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** GPS reports a fix (10 m accurate) at the place. */
    public static void report(AppSession session, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(10f);
        // Stamped with the current time so the fix reads as fresh.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager(session)).simulateLocation(here);
        // Lets the app handle the location update before the caller checks the screen.
        session.settle();
    }

    private static LocationManager manager(AppSession session) {
        return (LocationManager) session.app.getSystemService(Context.LOCATION_SERVICE);
    }

    private PhoneLocation() {
    }
}

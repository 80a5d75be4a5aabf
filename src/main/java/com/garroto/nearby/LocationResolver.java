/*
 * Gets a device location in two ways. build returns the better of the network and GPS last-known
 * fixes at once. requestLocation starts live updates from each enabled provider and reports
 * through LocationCallback, with a 30-second timeout kept in the handler and timeoutTask fields.
 * The first update with accuracy under 100 m calls stopLocationUpdates, which cancels the timeout
 * and removes both listeners, before onLocationFound. Errors go to onLocationError as a
 * LocationErrorCode value, and each callback is skipped when no listener was given.
 */
package com.garroto.nearby;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

/**
 * Utility to obtain an accurate Location
 */
public final class LocationResolver {
    LocationListener networkListener;
    LocationListener gpsListener;
    LocationResolver.LocationCallback listener;
    Handler handler;
    private Context context;
    private Runnable timeoutTask;
    private LocationManager locationManager;

    protected LocationResolver(final Context context, final LocationCallback listener) {
        this.networkListener = new LocationResolver.SingleUpdateLocationListener();
        this.gpsListener = new LocationResolver.SingleUpdateLocationListener();
        this.context = context;
        this.listener = listener;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns null when permission is denied or neither provider has a last-known fix. With one
     * fix, that fix is returned; with two, the comparison below picks one. No fresh location is
     * requested.
     */
    public final Location build() {
        Location location = null;

        final LocationManager lm1 = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        if (!this.isLocationPermissionDenied()) {
            final Location networkLocation = this.isNetworkEnabled() ?
                    lm1.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
            final Location gpsLocation = this.isGpsEnabled() ?
                    lm1.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (networkLocation != null && gpsLocation != null) {
                final long timeDelta = networkLocation.getTime() - gpsLocation.getTime();
                // more than two minutes apart
                final boolean isSignificantlyNewer = timeDelta > 120000L;
                final boolean isSignificantlyOlder = timeDelta < -120000L;
                final boolean isNewer = timeDelta > 0L;

                boolean use_gps;
                if (isSignificantlyNewer) {
                    use_gps = false;
                } else if (isSignificantlyOlder) {
                    use_gps = true;
                } else {
                    // Within two minutes either way, accuracy decides. Accuracy is a radius in
                    // metres, so a positive delta means the network fix is worse. For example, a
                    // network fix 30 s newer at 50 m against GPS at 20 m gives a delta of 30: less
                    // accurate but not by more than 200. Network then wins only if both fixes
                    // report the same provider, otherwise GPS is used.
                    final int accuracyDelta = (int) (networkLocation.getAccuracy() - gpsLocation.getAccuracy());
                    final boolean isLessAccurate = accuracyDelta > 0;
                    final boolean isMoreAccurate = accuracyDelta < 0;
                    final boolean isSignificantlyLessAccurate = accuracyDelta > 200;
                    final String networkProvider = networkLocation.getProvider();
                    final String gpsProvider = gpsLocation.getProvider();
                    final boolean isFromSameProvider = networkProvider == null ? gpsProvider == null : networkProvider
                            .equals(gpsProvider);
                    if (isMoreAccurate || isNewer && !isLessAccurate || isNewer && !isSignificantlyLessAccurate &&
                            isFromSameProvider) {
                        use_gps = false;
                    } else {
                        use_gps = true;
                    }
                }

                if (use_gps) {
                    location = gpsLocation;
                } else {
                    location = networkLocation;
                }
            } else if (networkLocation != null) {
                location = networkLocation;
            } else if (gpsLocation != null) {
                location = gpsLocation;
            }
        }
        return location;
    }

    /**
     * Requests location updates and dispatches the first accurate result to the listener
     */
    public final void requestLocation() {
        // Permission is checked first, then providers; in either error case no listener is
        // registered and no timeout is set.
        if (this.isLocationPermissionDenied()) {
            if (this.listener != null) {
                this.listener.onLocationError(LocationErrorCode.PERMISSION_DENIED);
            }
        } else if (!this.isGpsEnabled() && !this.isNetworkEnabled()) {
            if (this.listener != null) {
                this.listener.onLocationError(LocationErrorCode.PROVIDERS_DISABLED);
            }
        } else {
            if (this.isNetworkEnabled()) {
                this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // Updates come at most every 1000 ms and 1 m apart. Both providers can be
                // registered at once, and whichever first delivers a fix under 100 m wins.
                this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1.0F,
                        this.networkListener);
            }

            if (this.isGpsEnabled()) {
                this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1.0F,
                        this.gpsListener);
            }

            // Cancelling first drops a timeout left by an earlier call, so repeated requests don't
            // leave an older timer to fire. new Handler() binds to the calling thread's Looper, so
            // this must run on a thread that has one.
            this.cancelTimeout();
            this.handler = new Handler();
            this.timeoutTask = new Runnable() {
                public final void run() {
                    if (LocationResolver.this.listener != null) {
                        LocationResolver.this.listener.onLocationError(LocationErrorCode.TIMEOUT);
                    }

                }
            };
            // Reports TIMEOUT after 30 s unless an accurate fix reaches stopLocationUpdates first
            // and cancels it.
            this.handler.postDelayed(this.timeoutTask, 30000L);
        }
    }

    public final void stopLocationUpdates() {
        this.cancelTimeout();
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this.networkListener);
            this.locationManager.removeUpdates(this.gpsListener);
        }

    }

    /**
     * Does nothing until requestLocation has set up a timeout, since handler and timeoutTask start
     * out null.
     */
    private void cancelTimeout() {
        if (this.handler != null && this.timeoutTask != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }

    }

    private boolean isGpsEnabled() {
        final LocationManager lm = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isLocationPermissionDenied() {
        // -1 is the platform's denied result, and only fine location permission is checked.
        return android.support.v4.app.ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == -1;
    }

    private boolean isNetworkEnabled() {
        final LocationManager lm = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static final class LocationErrorCode {
        public static final int PERMISSION_DENIED = 1;
        public static final int PROVIDERS_DISABLED = 2;
        public static final int TIMEOUT = 3;
        private static final int[] ERROR_CODES = new int[]{PERMISSION_DENIED, PROVIDERS_DISABLED, TIMEOUT};

        public static int[] getErrorCodes() {
            // Returns a copy, so callers cannot alter the shared array.
            return ERROR_CODES.clone();
        }

        protected LocationErrorCode() {
        }
    }

    private final class SingleUpdateLocationListener implements LocationListener {
        private SingleUpdateLocationListener() {
        }

        public final void onLocationChanged(Location location) {
            // Fixes at 100 m accuracy or worse are ignored and updates keep arriving.
            if (location.getAccuracy() < 100.0F) {
                LocationResolver.this.stopLocationUpdates();
                if (LocationResolver.this.listener != null) {
                    LocationResolver.this.listener.onLocationFound(location);
                }
            }
        }

        public final void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public final void onProviderEnabled(String provider) {
        }

        public final void onProviderDisabled(String provider) {
        }
    }

    public interface LocationCallback {
        void onLocationFound(Location location);

        void onLocationError(int error);
    }
}

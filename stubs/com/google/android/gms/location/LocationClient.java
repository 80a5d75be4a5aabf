// Stand-in for Google Play Services' com.google.android.gms.location.LocationClient (removed in Play
// Services 6.5), which no public registry serves. Only the members the SDK calls. It works on the
// device's own android.location.LocationManager: the last location is the newest last known fix of
// the enabled providers, and updates come from the best enabled provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

public class LocationClient {

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks;
    private final Map<LocationListener, android.location.LocationListener> listeners =
            new HashMap<LocationListener, android.location.LocationListener>();
    private boolean connected;

    /**
     * The connection-failed listener is ignored and never called in this stub, unlike the Play
     * Services client, which reports a failed connection to it.
     */
    public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
            GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.connectionCallbacks = connectionCallbacks;
    }

    /** Connects; the callbacks hear of it on the main thread, as with the real client. */
    public void connect() {
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connected && connectionCallbacks != null) {
                    connectionCallbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        for (android.location.LocationListener listener : listeners.values()) {
            locationManager.removeUpdates(listener);
        }
        listeners.clear();
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public Location getLastLocation() {
        Location last = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    /**
     * This stub works on Android's own providers. The request's fastest interval is not used, and
     * priorities other than PRIORITY_HIGH_ACCURACY do not change the provider choice. With no
     * enabled provider, nothing is registered.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        Criteria criteria = new Criteria();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
        }
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            return;
        }
        android.location.LocationListener androidListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        removeLocationUpdates(listener);
        listeners.put(listener, androidListener);
        locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, androidListener,
                Looper.getMainLooper());
    }

    public void removeLocationUpdates(LocationListener listener) {
        android.location.LocationListener androidListener = listeners.remove(listener);
        if (androidListener != null) {
            locationManager.removeUpdates(androidListener);
        }
    }

    public void unregisterConnectionCallbacks(GooglePlayServicesClient.ConnectionCallbacks callbacks) {
        if (connectionCallbacks == callbacks) {
            connectionCallbacks = null;
        }
    }
}

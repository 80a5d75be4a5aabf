/*
 * Creates a map view centred on the given latitude and longitude.
 */
package com.garroto.nearby;

import android.content.Context;

public interface MapViewFactory {
    com.mapbox.mapboxsdk.views.MapView createMapView(Context context, double latitude, double longitude);
}

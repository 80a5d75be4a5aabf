/*
 * Creates a Mapbox MapView centred on the given coordinates at zoom 17, with the access token and
 * map id read from AppConfigManager. Each call first injects this factory's fields from the
 * context's RoboGuice injector, so appConfigManager is set even when the factory was not built by
 * Guice.
 */
package com.garroto.nearby;

import android.content.Context;

import com.garroto.R;
import com.garroto.config.manager.AppConfigManager;
import com.google.inject.Inject;
import com.mapbox.mapboxsdk.geometry.LatLng;

import roboguice.RoboGuice;

public class MapBoxMapViewFactory implements MapViewFactory {

    @Inject
    AppConfigManager appConfigManager;

    @Override
    public final com.mapbox.mapboxsdk.views.MapView createMapView(final Context context, final double latitude,
                                                               final double longitude) {
        RoboGuice.getInjector(context).injectMembers(this);
        final com.mapbox.mapboxsdk.views.MapView mapView = new com.mapbox.mapboxsdk.views.MapView(context);

        mapView.setAccessToken(appConfigManager.getConfig(R.string.MAP_BOX_TOKEN_KEY));
        mapView.setTileSource(new com.mapbox.mapboxsdk.tileprovider.tilesource.MapboxTileLayer(appConfigManager.getConfig(R.string.MAP_BOX_MAP_ID)));
        mapView.setCenter(new LatLng(latitude, longitude));
        mapView.setZoom(17.0F);

        return mapView;
    }
}

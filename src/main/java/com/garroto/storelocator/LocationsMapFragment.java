/*
 * Adds a map to the list fragment. When a location is found, it builds a map view centred there
 * and attaches a marker overlay whose factory makes a pin and a details window for each store. It
 * puts the map into the layout's map container before the base class starts the store lookup. When
 * stores arrive, showStores fills both the list and the overlay.
 */
package com.garroto.storelocator;

import android.location.Location;
import android.widget.FrameLayout;

import com.garroto.R;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.nearby.MapViewFactory;
import com.garroto.storelocator.markers.StoreDetailsMarker;
import com.garroto.storelocator.markers.StoreMarkerOverlay;
import com.google.inject.Inject;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.Marker;
import com.mapbox.mapboxsdk.views.InfoWindow;
import com.mapbox.mapboxsdk.views.MapView;

import java.util.List;

/**
 * The stores on a Mapbox map centred on the user, above the list; tapping a store's marker opens
 * its details.
 */
public class LocationsMapFragment extends LocationsFragment {
	@Inject
	MapViewFactory mapViewFactory;

	MapView mapView;
	StoreMarkerOverlay markerOverlay;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_locations_map;
	}

	@Override
	public void onLocationFound(Location location) {
		// A new map is created for each found location; removeAllViews below drops any earlier map
		// from the container.
		mapView = mapViewFactory.createMapView(getActivity(), location.getLatitude(), location.getLongitude());
		markerOverlay = new StoreMarkerOverlay(getActivity(), new StoreMarkerOverlay.MarkerFactory<FuelLocation>() {
			@Override
			public Marker createItem(FuelLocation store) {
				// Each marker's title is the store name and its description is the first address
				// line.
				Marker marker = new Marker(mapView, store.getName(), store.getAddress1(),
						new LatLng(store.getLatitude(), store.getLongitude()));
				marker.setMarker(getResources().getDrawable(R.drawable.location_pin));
				return marker;
			}

			@Override
			public InfoWindow createView(FuelLocation store) {
				return new StoreDetailsMarker(mapView, store);
			}
		});
		mapView.addItemizedOverlay(markerOverlay);
		FrameLayout mapContainer = (FrameLayout) getView().findViewById(R.id.mapview);
		mapContainer.removeAllViews();
		mapContainer.addView(mapView);
		// Called last, so the lookup starts only after markerOverlay exists for showStores to
		// fill.
		super.onLocationFound(location);
	}

	@Override
	protected void showStores(List<FuelLocation> stores) {
		super.showStores(stores);
		markerOverlay.setStores(stores);
	}
}

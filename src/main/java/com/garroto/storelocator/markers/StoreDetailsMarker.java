/*
 * Fills a map info-window bubble with one fuel location's distance, name, address, phone and
 * optional logo. The location is fixed when the bubble is built, and the image loader is injected
 * from the map view's context. Each time the bubble opens, the views of the inflated layout are
 * refreshed from that location. Closing does nothing.
 */
package com.garroto.storelocator.markers;

import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.ui.ImageLoader;
import com.garroto.fuel.model.FuelLocation;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.inject.Inject;
import com.mapbox.mapboxsdk.overlay.Marker;
import com.mapbox.mapboxsdk.views.InfoWindow;
import com.mapbox.mapboxsdk.views.MapView;

import roboguice.RoboGuice;

public final class StoreDetailsMarker extends InfoWindow {

	/**
	 * Set by the injectMembers call in the constructor rather than by a parameter, so it stays
	 * null until that call has run.
	 */
	@Inject
	ImageLoader imageLoaderProvider;
	
    private FuelLocation store;
    
    public StoreDetailsMarker(MapView mapView, FuelLocation store) {
		super(R.layout.mapview_marker_store_details, mapView);
		// Rejects a null location up front, so onOpen can read it without checks.
		this.store = Preconditions.checkNotNull(store);
		RoboGuice.getInjector(mapView.getContext()).injectMembers(this);
	}
	
	/**
	 * Distance is rounded to two decimals, e.g. 3.456 becomes "3.46 mi". The address parts are
	 * joined with ", " in street, city, state, zip order.
	 */
	@Override
	public void onOpen(Marker marker) {
		((TextView) getView().findViewById(R.id.tv_distance)).setText(String.format("%.2f mi", store.getDistance()));
		((TextView) getView().findViewById(R.id.tv_name)).setText(store.getName());
		((TextView) getView().findViewById(R.id.tv_address)).setText(store.getAddress1() + ", " + store.getCity() + ", " +store.getState() + ", " + store.getZipCode());
		((TextView) getView().findViewById(R.id.tv_phone)).setText(store.getPhoneNumber());
        // A null or empty logo URI skips loading, so the logo view keeps whatever the layout gives
        // it.
        if(!Strings.isNullOrEmpty(store.getLogoUri())) {
        	imageLoaderProvider.loadWithPlaceholder(getLogoView().getContext(), store.getLogoUri(), R.drawable.img_bank_icon_default, getLogoView());
        }
	}
	
	@Override
	public void onClose() {	
	}
	
	/**
	 * Looks the view up in the bubble layout on every call; nothing is cached.
	 */
	private ImageView getLogoView() {
        return (ImageView) getView().findViewById(R.id.iv_logo);
    }
	
}

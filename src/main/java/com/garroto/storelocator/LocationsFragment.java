/*
 * Drives one store lookup per screen. onResume registers a bus subscriber and, until stores have
 * been loaded, builds a location resolver with this fragment as listener and asks it for a
 * position. A found location goes to the injected StoreLocator, whose result arrives on the bus as
 * a StoreListResponse; the subscriber then marks stores as loaded and fills the list through
 * showStores. onPause unregisters, stops location updates and dismisses any error dialog, so a
 * resume after a failure asks for the location again.
 */
package com.garroto.storelocator;

import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garroto.R;
import com.garroto.base.util.DialogFactory;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.nearby.FuelLocationAdapter;
import com.garroto.nearby.LocationResolver;
import com.garroto.nearby.LocationResolverBuilder;
import com.garroto.store.response.StoreListResponse;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import roboguice.fragment.RoboFragment;

/**
 * Finds the user's location, looks up the stores near it and lists them.
 */
public class LocationsFragment extends RoboFragment implements LocationResolver.LocationCallback {
	@Inject
	public Bus bus;
	@Inject
	StoreLocator storeLocator;
	@Inject
	LocationResolverBuilder locationResolverBuilder;

	/**
	 * Set in onCreateView from whatever layout getLayoutResId returns, so every subclass layout
	 * must also contain lv_locations.
	 */
	ListView listView;
	LocationsSubscriber subscriber = new LocationsSubscriber();
	/**
	 * Once true, later resumes skip the location request and keep the list already shown.
	 */
	boolean storesLoaded = false;
	private LocationResolver locationResolver;
	private Dialog dialog;

	/**
	 * Subclasses override this to use a layout with more views; onCreateView inflates whichever id
	 * it returns.
	 */
	protected int getLayoutResId() {
		return R.layout.fragment_locations;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutResId(), container, false);
		listView = (ListView) view.findViewById(R.id.lv_locations);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		bus.register(subscriber);
		if (!storesLoaded) {
			// A fresh resolver is built on each resume that still needs stores, replacing the one
			// stopped in onPause.
			locationResolver = locationResolverBuilder.withListener(this).build();
			locationResolver.requestLocation();
		}
	}

	@Override
	public void onPause() {
		bus.unregister(subscriber);
		// Null until the first resume that requested a location.
		if (locationResolver != null) {
			locationResolver.stopLocationUpdates();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onLocationFound(Location location) {
		storeLocator.findStores(getActivity(), location);
	}

	@Override
	public void onLocationError(int error) {
		// Updates are stopped first, and the dialog is kept in a field so onPause can dismiss it
		// if the user leaves.
		locationResolver.stopLocationUpdates();
		// A timeout gets its own message; every other error code is shown as the
		// enable-location-services message.
		if (error == LocationResolver.LocationErrorCode.TIMEOUT) {
			dialog = DialogFactory.createResMessageDialog(getActivity(), R.string.fuel_select_location_timeout_title,
					R.string.fuel_select_location_timeout_message);
		} else {
			dialog = DialogFactory.createResMessageDialog(getActivity(),
					R.string.fuel_select_location_enable_location_services_title,
					R.string.fuel_select_location_enable_location_services_message);
		}
		dialog.show();
	}

	protected void showStores(List<FuelLocation> stores) {
		listView.setAdapter(new FuelLocationAdapter(getActivity(), stores));
	}

	final class LocationsSubscriber {
		@Subscribe
		public final void onStoresFound(StoreListResponse response) {
			storesLoaded = true;
			showStores(response.stores);
		}
	}
}

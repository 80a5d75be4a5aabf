/*
 * Finds fuel stations near the user and checks in at the one tapped. On resume a bus subscriber is
 * registered and, unless the screen is locked or already has a list, a location request starts.
 * The location found goes to fuelLocationSelection, whose answers come back on the bus to
 * FuelLocationSubscriber: a StoreListResponse fills the list, and a KeyValue shows an error
 * dialog. Tapping a station asks the same selection object to check in, and the FuelReceiptBundle
 * that follows opens the next screen. The adapter field stays null until stations arrive, and that
 * null gates every new lookup and chooses the error message.
 */
package com.garroto.payment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.activities.IntentBuilder;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.util.DialogFactory;
import com.garroto.core.tracking.FuelEvent;
import com.garroto.nearby.FuelLocationAdapter;
import com.garroto.nearby.LocationResolver;
import com.garroto.nearby.LocationResolverBuilder;
import com.garroto.payment.events.FuelReceiptBundle;
import com.garroto.payment.fuel.FuelLocationSelection;
import com.garroto.store.response.KeyValue;
import com.garroto.store.response.StoreListResponse;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.squareup.otto.Subscribe;

import roboguice.inject.InjectView;

/**
 * Lists the fuel stations near the user; choosing one checks in there and moves on to the fuel
 * options.
 */
public class SelectFuelLocationActivity extends PaymentActivity implements AdapterView.OnItemClickListener,
		LocationResolver.LocationCallback {

	/**
	 * Carries no extras; the screen gets the location itself once it resumes.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, SelectFuelLocationActivity.class);
		context.startActivity(intent);
	}

	@InjectView(R.id.fuel_location_list) ListView locationList;

	/**
	 * Injected under this screen's name, so whatever binding carries that name decides how
	 * stations are looked up and checked in.
	 */
	@Inject
	@Named("SelectFuelLocationActivity")
	FuelLocationSelection fuelLocationSelection;

	@Inject LocationResolverBuilder locationResolverBuilder;

	/**
	 * Only registered between onResume and onPause, so its handlers run only while this screen is
	 * in the foreground.
	 */
	FuelLocationSubscriber fuelLocationSubscriber = new FuelLocationSubscriber();
	/**
	 * Null until a non-empty station list arrives. A null adapter means onResume and onUnlock must
	 * look again, and onFuelLocationError reads it as a failed lookup rather than a failed
	 * check-in.
	 */
	FuelLocationAdapter adapter;
	/**
	 * A new resolver is built for each lookup; onPause and onLocationError stop its updates.
	 */
	private LocationResolver locationResolver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_fuel_location);
		locationList.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The subscriber is registered before the lookup starts, so the answer posted on the bus
		// finds it listening.
		bus.register(fuelLocationSubscriber);
		// While locked the lookup waits for the unlock event.
		if (!locked && adapter == null) {
			findFuelLocations();
		}
	}

	@Override
	protected void onPause() {
		// A lookup cut short here is started again on the next resume, because the adapter is
		// still null.
		bus.unregister(fuelLocationSubscriber);
		if (locationResolver != null) {
			locationResolver.stopLocationUpdates();
		}
		super.onPause();
	}

	@Override
	protected final int getScreenTag() {
		return R.string.screen_tag_select_fuel_location;
	}

	private void findFuelLocations() {
		// The progress stays up until one of the subscriber's handlers, or onLocationError, hides
		// it.
		showProgress();
		AnalyticsManager.recordAttribute(this, new FuelEvent.FuelLocationsStart());
		locationResolver = locationResolverBuilder.withListener(this).build();
		locationResolver.requestLocation();
	}

	@Override
	public void onLocationFound(Location location) {
		AnalyticsManager.recordAttribute(this, new FuelEvent.DeviceLocationLookup());
		// No result comes back here; stations or a failure reach FuelLocationSubscriber through
		// the bus.
		fuelLocationSelection.findFuelLocations(this, location);
	}

	@Override
	public void onLocationError(int error) {
		// Updates are stopped so the resolver sends no more callbacks after the error.
		locationResolver.stopLocationUpdates();
		hideProgress();
		// Only a timeout gets the plain message. Every other error code gets the
		// enable-location-services dialog, which offers a shortcut to the settings.
		if (error == LocationResolver.LocationErrorCode.TIMEOUT) {
			dialog = DialogFactory.createResMessageDialog(this, R.string.fuel_select_location_timeout_title,
					R.string.fuel_select_location_timeout_message);
		} else {
			DialogBuilder builder = new DialogBuilder(this);
			builder.setTitle(R.string.fuel_select_location_enable_location_services_title);
			builder.setMessage(R.string.fuel_select_location_enable_location_services_message);
			builder.setLeftButton(R.string.general_cancel, null);
			builder.setRightButton(R.string.fuel_select_location_enable_location_services_right_button,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// After the user returns from the system settings, onResume runs with
							// the adapter still null and starts the lookup again.
							startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
						}
					});
			dialog = builder.build();
		}
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showProgress();
		// The position indexes the adapter's items directly. Progress stays up until
		// onSelectFuelOptionsEvent or onFuelLocationError hides it.
		fuelLocationSelection.selectFuelLocation(this, adapter.items.get(position));
	}

	final class FuelLocationSubscriber {
		@Subscribe
		public final void onUnlock(FragmentHolder event) {
			// This covers the lookup that onResume skipped while the screen was locked.
			if (adapter == null) {
				findFuelLocations();
			}
		}

		@Subscribe
		public final void onFuelLocationsFound(StoreListResponse response) {
			AnalyticsManager.recordAttribute(SelectFuelLocationActivity.this, new FuelEvent.FuelLocationsFetch());
			hideProgress();
			// An empty list leaves the adapter null, so the next resume or unlock looks again.
			if (response.stores.isEmpty()) {
				dialog = DialogFactory.createResMessageDialog(SelectFuelLocationActivity.this,
						R.string.fuel_select_location_no_locations_title, R.string.fuel_select_location_no_locations_message);
				dialog.show();
			} else {
				adapter = new FuelLocationAdapter(SelectFuelLocationActivity.this, response.stores);
				locationList.setAdapter(adapter);
			}
		}

		/**
		 * A failed station lookup, or a check-in the server refused.
		 */
		@Subscribe
		public final void onFuelLocationError(KeyValue error) {
			hideProgress();
			// With no list shown, the error can only come from the station lookup; once a list
			// exists, it came from the check-in.
			if (adapter == null) {
				dialog = DialogFactory.createResMessageDialog(SelectFuelLocationActivity.this,
						R.string.fuel_select_location_no_locations_title, R.string.fuel_select_location_no_locations_message);
			} else {
				dialog = DialogFactory.createResMessageDialog(SelectFuelLocationActivity.this,
						R.string.general_something_went_wrong, R.string.generic_error_message);
			}
			dialog.show();
		}

		/**
		 * After the check-in the fuel options come next; the having-trouble flow has its own
		 * screen.
		 */
		@Subscribe
		public final void onSelectFuelOptionsEvent(FuelReceiptBundle bundleHolder) {
			hideProgress();
			IntentBuilder builder = new IntentBuilder(SelectFuelLocationActivity.this);
			// The check-in bundle is passed as extras to whichever screen is chosen.
			if (bundleHolder.printRequested) {
				builder.activityClass = HavingTroubleFuelActivity.class;
				builder.withExtras(bundleHolder.bundle).singleTop().start();
			} else {
				builder.activityClass = SelectFuelOptionsActivity.class;
				builder.withExtras(bundleHolder.bundle).start();
			}
		}
	}
}

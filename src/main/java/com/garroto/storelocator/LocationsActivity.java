/*
 * Hosts the store-location fragment in a plain container layout and plays the shared activity
 * transitions on the way in and on back. start() is the entry point: it launches this activity
 * from the caller and then applies the enter transition to that caller. onCreate adds the injected
 * fragment only on a first creation.
 */
package com.garroto.storelocator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garroto.R;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.base.util.ActivityTransitions;
import com.google.inject.Inject;
import com.google.inject.name.Named;

/**
 * Shows the stores near the user, on the map and as a list.
 */
public class LocationsActivity extends PasscodeProtectedActivity {

	/**
	 * Injected under the name "Map"; that binding decides which LocationsFragment this screen
	 * shows.
	 */
	@Inject
	@Named("Map")
	LocationsFragment locationsFragment;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, LocationsActivity.class);
		activity.startActivity(intent);
		ActivityTransitions.applyEnterTransition(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		// After a recreation the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, locationsFragment).commit();
		}
	}

	@Override
	protected final int getScreenTag() {
		// Returns a string resource id rather than a string; the method is final, so subclasses
		// cannot change the tag.
		return R.string.screen_tag_store_locations;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActivityTransitions.applyExitTransition(this);
	}
}

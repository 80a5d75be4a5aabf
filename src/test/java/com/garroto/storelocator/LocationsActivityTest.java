package com.garroto.storelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.garroto.AppSession;
import com.garroto.AppStarter;
import com.garroto.PhoneLocation;
import com.garroto.R;
import com.garroto.resources.StringResources;
import com.mapbox.mapboxsdk.views.MapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import roboguice.RoboGuice;

/**
 * The stores near the phone, from Home → Locations: the store locator (on the
 * replacement) is asked for the stores around the phone's GPS fix; they show as a list and as
 * markers on the Mapbox map.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationsActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void nearbyStoresListedAndMarkedOnTheMap() throws Exception {
        session = AppSession.loggedIn();
        // Granted before Locations opens; without it the screen asks to enable location services,
        // as the second test shows.
        PhoneLocation.allow(session);
        session.click(R.id.btn_locations);
        LocationsActivity screen = session.waitFor(LocationsActivity.class);

        // This point is where the 25-mile radius below is measured from.
        PhoneLocation.report(session, 39.80, -89.645);

        // The adapter can still be null when the wait starts; the count must be exactly 4, so a
        // fifth store fails too.
        ListView stores = (ListView) screen.findViewById(R.id.lv_locations);
        // The four seeded stores lie within the default 25-mile radius of downtown Springfield.
        session.waitUntil("the stores", () -> stores.getAdapter() != null && stores.getAdapter().getCount() == 4);
        assertTrue(session.texts().toString(), session.shows("Corner Market Downtown"));
        // The map holder's first child must be the Mapbox MapView.
        assertTrue(((ViewGroup) screen.findViewById(R.id.mapview)).getChildAt(0) instanceof MapView);
        // Markers live on the fragment in the container, one per store, so their count matches the
        // list.
        LocationsMapFragment map = (LocationsMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(4, map.markerOverlay.size());
    }

    /** Without the location permission no lookup is made; the app asks for location services. */
    @Test
    public void withoutLocationAsksToEnableIt() throws Exception {
        // No PhoneLocation.allow here, so the permission is missing.
        session = AppSession.loggedIn();
        session.click(R.id.btn_locations);
        session.waitFor(LocationsActivity.class);

        // Waits for any dialog, then checks its title through the app's injected StringResources.
        session.waitUntil("the location dialog", () -> AppStarter.showingDialog() != null);
        StringResources texts = RoboGuice.getInjector(session.app).getInstance(StringResources.class);
        assertTrue(session.texts().toString(),
                session.shows(texts.lookupString(R.string.fuel_select_location_enable_location_services_title)));
    }
}

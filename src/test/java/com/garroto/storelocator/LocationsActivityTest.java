package com.garroto.storelocator;

import com.garroto.AppSession;
import com.garroto.PhoneLocation;
import com.garroto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void explore() throws Exception {
        session = AppSession.loggedIn();
        PhoneLocation.allow(session);
        session.click(R.id.btn_locations);
        LocationsActivity screen = session.waitFor(LocationsActivity.class);
        PhoneLocation.report(session, 39.80, -89.645);
        for (int i = 0; i < 30; i++) { session.settle(); Thread.sleep(100); }
        System.out.println("SCREEN " + session.screen().getClass() + " " + session.texts());
        android.view.ViewGroup map = (android.view.ViewGroup) screen.findViewById(R.id.mapview);
        System.out.println("MAP " + map.getChildCount() + " " + (map.getChildCount() > 0 ? map.getChildAt(0) : null));
        LocationsMapFragment f = (LocationsMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        System.out.println("OVERLAY " + f.markerOverlay.size());
    }
}

package com.garroto.payment;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.garroto.AppSession;
import com.garroto.ListRows;
import com.garroto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class FuelPaymentTest {

    private PaySession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void explore() throws Exception {
        session = PaySession.loggedIn();
        session.addVisa();
        AppSession app = session.app;
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(locations);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.click(R.id.btn_pay);
        app.click(R.id.btn_fuel);
        app.waitFor(SelectFuelLocationActivity.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.8095);
        here.setLongitude(-89.6495);
        here.setAccuracy(10f);
        here.setTime(System.currentTimeMillis());
        shadow.simulateLocation(here);
        for (int i = 0; i < 30; i++) { app.settle(); Thread.sleep(100); }
        System.out.println("SCREEN " + app.screen().getClass() + " " + app.texts());
        ListRows.press(app, R.id.fuel_location_list, "FuelStop Route 66");
        for (int i = 0; i < 30; i++) { app.settle(); Thread.sleep(100); }
        System.out.println("SCREEN " + app.screen().getClass() + " " + app.texts());
        app.waitFor(SelectFuelOptionsActivity.class);
        System.out.println("SCREEN " + app.screen().getClass() + " " + app.texts());
        app.click(R.id.btn_positive);
        ((android.widget.NumberPicker) app.find(R.id.fuel_picker)).setValue(1);
        app.click(R.id.dialog_btn_right);
        System.out.println("SCREEN " + app.screen().getClass() + " " + app.texts());
        app.click(R.id.btn_positive);
        for (int i = 0; i < 30; i++) { app.settle(); Thread.sleep(100); }
        System.out.println("SCREEN " + app.screen().getClass() + " " + app.texts());
        ListRows.press(app, R.id.lv_payments, "My Visa");
        for (int i = 0; i < 40; i++) { app.settle(); Thread.sleep(100); }
        System.out.println("SCREEN " + app.screen().getClass() + " " + app.texts());
    }
}

package com.garroto.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garroto.AppSession;
import com.garroto.AppStarter;
import com.garroto.ListRows;
import com.garroto.PhoneLocation;
import com.garroto.R;
import com.garroto.resources.StringResources;
import com.mapbox.mapboxsdk.views.MapView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import roboguice.RoboGuice;

/**
 * Pay for fuel at the pump. Home → Pay → Fuel; the phone's location finds the station,
 * the check-in opens the pump options (with the station's map), the card pre-authorises the
 * fill-up and the app shows the access code to key in at the pump; the pump then reports the fuel.
 * The receipt screen that should follow (TransactionSuccessActivity) can't be built: see
 * ReceiptListActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelPaymentTest {

    /**
     * The name as the station list shows it. openFuelAt waits for it, and rows are pressed by it.
     */
    private static final String STATION = "FuelStop Route 66";
    /** Where the station is (seed: store-fs-017); check-in needs the phone within half a mile. */
    private static final double STATION_LATITUDE = 39.81;
    private static final double STATION_LONGITUDE = -89.65;

    private PaySession session;
    private AppSession app;

    @Before
    public void logIn() throws Exception {
        session = PaySession.loggedIn();
        session.addVisa();
        app = session.app;
        PhoneLocation.allow(app);
    }

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** Home → Pay → Fuel with the phone at the place; waits for the station list. */
    private void openFuelAt(double latitude, double longitude) {
        app.click(R.id.btn_pay);
        app.click(R.id.btn_fuel);
        app.waitFor(SelectFuelLocationActivity.class);
        // The location is reported once SelectFuelLocationActivity is up; the station is awaited
        // only after that.
        PhoneLocation.report(app, latitude, longitude);
        app.waitForText(STATION);
    }

    /** The station's pump controller reports the fuel delivered where the access code was keyed in. */
    private JsonNode pumpDelivers(String accessCode, String grade, double gallons) throws Exception {
        // Stands in for the pump. The access code from the prompt goes in the path, and the body
        // gives the grade and the units in gallons.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.server.getBaseUrl() + "/pos/fuel/" + accessCode + "/complete")
                .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        // gallons is a double, so 10 is sent as 10.0.
        out.write(("{\"grade\":\"" + grade + "\",\"units\":" + gallons + "}").getBytes(StandardCharsets.UTF_8));
        out.close();
        // Any status but 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        try {
            return new ObjectMapper().readTree(in);
        } finally {
            in.close();
        }
    }

    @Test
    public void fillUpPrepaidWithAccessCode() throws Exception {
        // 0.0005° in each direction puts the phone about 70 m from the station, well inside half a
        // mile.
        openFuelAt(STATION_LATITUDE - 0.0005, STATION_LONGITUDE + 0.0005);
        ListRows.press(app, R.id.fuel_location_list, STATION);

        SelectFuelOptionsActivity options = app.waitFor(SelectFuelOptionsActivity.class);
        assertTrue(((ViewGroup) options.findViewById(R.id.mapview)).getChildAt(0) instanceof MapView);
        app.click(R.id.btn_positive);
        ((NumberPicker) app.find(R.id.fuel_picker)).setValue(1);
        app.click(R.id.dialog_btn_right);
        assertTrue(app.texts().toString(), app.shows("Pump 2"));
        app.click(R.id.btn_positive);
        app.waitFor(SelectPaymentAccountActivity.class);
        app.waitForText("My Visa");
        ListRows.press(app, R.id.lv_payments, "My Visa");

        PumpAccessCodePromptActivity prompt = app.waitFor(PumpAccessCodePromptActivity.class);
        String code = ((TextView) prompt.findViewById(R.id.access_code)).getText().toString();
        // The access code is exactly three digits.
        assertTrue(code, code.matches("[0-9]{3}"));
        assertTrue(app.texts().toString(), app.shows("ENTER THIS CODE ON PUMP #2"));

        JsonNode sale = pumpDelivers(code, "Regular", 10);
        assertEquals("CLOSED", sale.path("status").getTextValue());
        // 10 gallons of Regular comes to 31.99, and the sale closes.
        assertEquals(31.99, sale.path("paid").getDoubleValue(), 0.001);
    }

    /** The station is listed within the fuel radius, but checking in from 0.7 miles away is refused. */
    @Test
    public void checkInRefusedAwayFromTheStation() throws Exception {
        // 0.01° of latitude is about 0.69 mi and 0.005° of longitude here about 0.27 mi, roughly
        // 0.74 mi in all: too far to check in, yet still listed.
        openFuelAt(STATION_LATITUDE - 0.01, STATION_LONGITUDE + 0.005);

        ListRows.press(app, R.id.fuel_location_list, STATION);

        // The refusal arrives as a dialog. The test waits for any dialog, then checks its title.
        app.waitUntil("the refusal", () -> AppStarter.showingDialog() != null);
        String title = RoboGuice.getInjector(app.app).getInstance(StringResources.class).lookupString(R.string.general_something_went_wrong);
        assertTrue(app.texts().toString(), app.shows(title));
        // After the refusal the app stays on the station list.
        assertTrue(app.screen() instanceof SelectFuelLocationActivity);
    }
}

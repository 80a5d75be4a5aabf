package com.garroto.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;

import com.garroto.R;
import com.garroto.home.HomeScreenActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A merchant's BLE beacon named PAY:=&lt;checkout token&gt; is found while Home is up and
 * unlocked; the app raises the payment request for the ticket on that token, on Robolectric's
 * Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRequestActivityTest {

    private PaySession session;
    private BluetoothAdapter adapter;
    private JsonNode ticket;

    /** Bluetooth LE on, a logged-in customer with a Visa (the default card), and a ticket rung up at the till. */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The BLE feature, the permissions and an enabled adapter are all in place before the app
        // starts, so its background scan can register.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        session = PaySession.loggedIn();
        session.addVisa();
        // A null token makes the merchant issue one, which the beacon then advertises.
        ticket = session.merchant(PaySession.CORNER_MARKET).ringUp("PURCHASE", null,
                "[{\"description\":\"Coffee beans\",\"unitPrice\":12.0,\"count\":1,\"categoryCode\":\"GROCERY\"}]");
    }

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** The background scan (BleService) finds the till's beacon. */
    private void beaconFound() {
        // Waits until the app has registered a scan callback; a result sent earlier would reach no
        // one.
        session.app.waitUntil("the BLE scan", () -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        BluetoothDevice beacon = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        // The beacon's name is PAY:= followed by the ticket's token.
        shadowOf(beacon).setName("PAY:=" + ticket.path("checkoutToken").getTextValue());
        // The first registered callback gets a result with RSSI -60 and timestamp 0.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(beacon, null, -60, 0L));
        // Lets the app handle the result before the caller waits for a screen.
        session.app.settle();
    }

    private String status() throws Exception {
        return session.merchant(PaySession.CORNER_MARKET).transaction(ticket.path("lorvolorReferenceId").getTextValue())
                .path("status").getTextValue();
    }

    @Test
    public void requestApprovedPaysTheTicket() throws Exception {
        beaconFound();

        session.app.waitFor(PaymentRequestActivity.class);
        session.app.waitForText("$12.75");
        assertTrue(session.app.texts().toString(), session.app.shows("Corner Market"));
        assertTrue(session.app.texts().toString(), session.app.shows("Payment Request"));
        assertFalse(session.app.shows(session.app.app.getString(R.string.payment_request_refund_info)));
        session.app.click(R.id.btn_positive);

        assertEquals("You paid $12.75 at Corner Market.", session.paymentToast().trim());
        assertEquals("CLOSED", status());
    }

    /** A refund rung up on the till's token is requested as a refund. */
    @Test
    public void refundRequestIsShownAsARefund() throws Exception {
        // The refund ticket replaces the purchase before the beacon is found, so the beacon
        // carries its token. It has no items.
        ticket = session.merchant(PaySession.CORNER_MARKET).ringUp("REFUND", null, "[]");
        beaconFound();

        session.app.waitFor(PaymentRequestActivity.class);
        session.app.waitForText("Refund Request");
        assertTrue(session.app.shows(session.app.app.getString(R.string.payment_request_refund_info)));
    }

    /** A declined request leaves the ticket unpaid, and the same beacon seen again raises no new request. */
    @Test
    public void declinedRequestIsNotRaisedAgain() throws Exception {
        beaconFound();
        session.app.waitFor(PaymentRequestActivity.class);
        session.app.waitForText("$12.75");

        session.app.click(R.id.btn_negative);
        session.app.waitFor(HomeScreenActivity.class);
        // The same device and token once more; the assertions expect Home to stay up with no new
        // request.
        beaconFound();

        assertTrue(session.app.screen() instanceof HomeScreenActivity);
        // Declining neither closes nor cancels the ticket; it stays OPEN.
        assertEquals("OPEN", status());
    }
}

package com.garroto.payment;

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

import com.garroto.AppSession;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentRequestActivityTest {

    private PaySession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void explore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        session = PaySession.loggedIn();
        session.addVisa();
        AppSession a = session.app;
        JsonNode ticket = session.merchant(PaySession.CORNER_MARKET).ringUp("PURCHASE", null,
                "[{\"description\":\"Coffee beans\",\"unitPrice\":12.0,\"count\":1,\"categoryCode\":\"GROCERY\"}]");
        String token = ticket.path("checkoutToken").getTextValue();
        a.waitUntil("the BLE scan", () -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        BluetoothDevice beacon = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(beacon).setName("PAY:=" + token);
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(beacon, null, -60, 0L));
        for (int i = 0; i < 30; i++) { a.settle(); Thread.sleep(100); }
        System.out.println("SCREEN " + a.screen().getClass() + " " + a.texts());
    }
}

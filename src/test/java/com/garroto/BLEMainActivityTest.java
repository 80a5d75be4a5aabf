/*
 * Drives the BLE test screen under Robolectric with shadowed Bluetooth. One test turns on an
 * LE-capable adapter and presses the button. It then plays the peripheral: it hands a scan result
 * to the registered callback and gives the GATT connection the activity opened a service with two
 * readable characteristics. Finally it checks the screen's log. The other test turns LE support
 * off and checks the toast. In both, the shadowed feature flag and adapter are set before the
 * activity is built and clicked.
 */
package com.garroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The BLE test screen: pressing its button starts a scan that reads the characteristics of the
 * peripherals found, or says that the device has no BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BLEMainActivityTest {

    @Test
    public void buttonStartsScanWhenBluetoothIsOn() {
        // The LE feature flag and both the adapter's state and enabled flag are set before the
        // activity exists, so the click finds Bluetooth on.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);

        BLEMainActivity activity = Robolectric.buildActivity(BLEMainActivity.class).setup().get();
        ((Button) activity.findViewById(R.id.button)).performClick();

        // A callback registered on the shadowed LE scanner is the only sign checked that the click
        // started a scan.
        assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // A peripheral offering the screen's service: both characteristics are read and logged.
        BluetoothDevice peripheral = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(peripheral).setName("Tester");
        // Takes the first registered callback and delivers one result for the peripheral as the
        // scanner would, with no scan record and an RSSI of -60.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(peripheral, null, -60, 0L));
        // These UUIDs are the screen's service and characteristics; the assertions below expect
        // the log to name them Service 1, Char 1 and Char 2.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("A65EBB2D-3D30-4981-9DB2-1996D88118A0"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic("898777E6-671D-41F2-B56C-D97A865BE0AA", new byte[] {0x01, (byte) 0xFF}));
        service.addCharacteristic(characteristic("62C06317-0E95-4D8B-98F2-0EC4B8EBCD5D", new byte[] {0x2A}));
        // get(0) relies on the scan result having made the activity open exactly one GATT
        // connection to the peripheral; the service is attached to it so discovery finds it.
        shadowOf(shadowOf(peripheral).getBluetoothGatts().get(0)).addDiscoverableService(service);
        // Reporting the connection as established is what lets the activity go on to discover the
        // service and read its characteristics.
        shadowOf(peripheral).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Idling the main looper runs the callbacks posted to the UI thread, so the log view holds
        // the reads before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Values are expected as upper-case hex without separators: bytes 0x01, 0xFF read as 01FF
        // and 0x2A as 2A; contains is used because the log holds other lines too, and the whole
        // log is the failure message.
        String log = ((TextView) activity.findViewById(R.id.text1)).getText().toString();
        assertTrue(log, log.contains("Peripheral: Tester char Service 1 Char 1 read: 01FF"));
        assertTrue(log, log.contains("Peripheral: Tester char Service 1 Char 2 read: 2A"));
    }

    /**
     * Builds a readable characteristic that already holds its value, so a read of it returns these
     * bytes.
     */
    private static BluetoothGattCharacteristic characteristic(String uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(value);
        return characteristic;
    }

    @Test
    public void buttonSaysWhenBleIsNotSupported() {
        // Only the LE feature is switched off; the Bluetooth adapter keeps the shadow's defaults.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);

        BLEMainActivity activity = Robolectric.buildActivity(BLEMainActivity.class).setup().get();
        ((Button) activity.findViewById(R.id.button)).performClick();

        // The toast text must match exactly.
        assertEquals("BLE not supported on this device", ShadowToast.getTextOfLatestToast());
    }
}

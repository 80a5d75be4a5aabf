/*
 * Drives the central through a full scan, connect and read cycle without a radio. The test enables
 * Bluetooth LE, grants the scan and connect permissions, registers one service with one
 * characteristic and starts the scan. It then plays the peripheral's side by hand through the
 * adapter, scanner, device and GATT shadows. The delegate records each callback into plain lists,
 * which are checked once the main looper has run the queued work.
 */
package com.lorvolor.blelibrary.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The central finds a peripheral offering a registered service, connects, and reads the service's
 * characteristic, on Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PDBTCentralTest {

    /**
     * The peripheral's GATT service below is built with these same UUIDs, so discovery meets the
     * registered service and characteristic.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("A65EBB2D-3D30-4981-9DB2-1996D88118A0");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("898777E6-671D-41F2-B56C-D97A865BE0AA");

    @Test
    public void findsPeripheralAndReadsCharacteristic() {
        Application app = RuntimeEnvironment.getApplication();
        // The feature flag, the two permissions and the enabled adapter are all set before the
        // central is built.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);

        final List<String> found = new ArrayList<String>();
        final List<PDBTCharacteristicResult> results = new ArrayList<PDBTCharacteristicResult>();
        // Kept apart from results so the test can check that the per-characteristic callback and
        // the all-values callback deliver the same items.
        final List<PDBTCharacteristicResult> allResults = new ArrayList<PDBTCharacteristicResult>();
        PDBTCentral central = new PDBTCentral(app, new PDBTCentralDelegate() {
            @Override
            public void didDiscoverPeripheral(PDBTPeripheral peripheral, byte[] advertiseData, int RSSI) {
                found.add(peripheral.getAddress());
            }

            @Override
            public void didReadCharacteristic(PDBTPeripheral peripheral, PDBTServiceItem serviceItem, PDBTCharacteristicResult result) {
                results.add(result);
            }

            @Override
            public void didReadAllCharacteristicValues(PDBTPeripheral peripheral, PDBTServiceItem serviceItem, List<PDBTCharacteristicResult> result) {
                allResults.addAll(result);
            }
        });
        ArrayList<PDBTCharacteristicItem> characteristics = new ArrayList<PDBTCharacteristicItem>();
        characteristics.add(new PDBTCharacteristicItem("Service 1 Char 1", CHARACTERISTIC_UUID));
        central.addService(new PDBTServiceItem("Service 1", SERVICE_UUID, characteristics));

        // The start call returns 0 here, and scanning is already on before any device answers.
        assertEquals(0, central.scanAndReadCharacteristics());
        assertTrue(central.getScanning());

        // The peripheral answers the scan, then accepts the connection with the service on it.
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        // Takes the first callback the central registered with the scanner, which only exists
        // because the scan started above.
        ScanCallback scanCallback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // Feeds one result by hand, with RSSI -60, no scan record and timestamp 0.
        scanCallback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -60, 0L));
        // The central is expected to have opened a GATT connection in response to that result;
        // this is the first one on the device.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(new byte[] {1, 2, 3});
        service.addCharacteristic(characteristic);
        // The service is added before the connection is reported, so it is in place when the
        // central discovers services.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(device.getAddress());
        // Runs the work queued on the main looper, so that callbacks posted there have reached the
        // delegate before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("00:11:22:33:AA:BB", found.get(0));
        assertEquals(1, results.size());
        assertNull(results.get(0).getError());
        assertEquals("Service 1 Char 1", results.get(0).getPDBTCharacteristicItem().getIdentifier());
        assertArrayEquals(new byte[] {1, 2, 3}, results.get(0).getData());
        // List equality compares element by element, so the batched callback must carry results
        // equal to the single read, in the same order.
        assertEquals(results, allResults);

        // Cleanup ends the scan, so the flag reads false afterwards.
        central.cleanup();
        assertEquals(false, central.getScanning());
    }
}

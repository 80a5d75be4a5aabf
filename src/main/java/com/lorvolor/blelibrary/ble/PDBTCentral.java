package com.lorvolor.blelibrary.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * <code>PDBTCentral</code> - the BLE central. It scans for peripherals and, when asked to read
 * characteristics, connects to each peripheral found, discovers the registered services and reads
 * their characteristics one after the other. Everything is reported to its PDBTCentralDelegate on
 * the main thread.
 * <p>
 * Status codes returned by getBLEStatus and the scanning methods: 0 Bluetooth on (scan started),
 * 1 off, 2 BLE not supported, 3 no services defined, 4 turning on, 5 turning off.
 */
public class PDBTCentral {

    /**
     * The delegates of all live centrals, keyed by central; PDBTChangeStateReceiver tells each of
     * them about Bluetooth state changes.
     */
    public static SparseArray<PDBTCentralDelegate> _delegateArray = new SparseArray<PDBTCentralDelegate>();

    /**
     * These numbers are what getBLEStatus and the scan methods return; callers compare against
     * them.
     */
    private static final int BLE_STATUS_ON = 0;
    private static final int BLE_STATUS_OFF = 1;
    private static final int BLE_STATUS_NOT_SUPPORTED = 2;
    private static final int BLE_STATUS_NO_SERVICES_DEFINED = 3;
    private static final int BLE_STATUS_TURNING_ON = 4;
    private static final int BLE_STATUS_TURNING_OFF = 5;

    private Context _context;
    private PDBTCentralDelegate _delegate;
    private Handler _handler;

    /* Services (and their characteristics) to look for on the peripherals */
    private ArrayList<PDBTServiceItem> _serviceItems = new ArrayList<PDBTServiceItem>();

    /* Peripherals connected during the current scan, by address */
    private HashMap<String, PeripheralConnection> _connections = new HashMap<String, PeripheralConnection>();

    private BluetoothLeScanner _scanner;
    private boolean _scanning = false;
    private boolean _readCharacteristics = false;

    /**
     * Ends a timed scan. Every stop path removes it first, so a stale timer cannot end a later
     * scan.
     */
    private final Runnable _stopScanningTask = new Runnable() {
        @Override
        public void run() {
            stopScanning();
        }
    };

    private final ScanCallback _scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            PDBTPeripheral peripheral = new PDBTPeripheral(result.getDevice());
            // Every result is reported, repeats of the same device included; only connecting is
            // limited to once per address.
            _delegate.didDiscoverPeripheral(peripheral,
                    result.getScanRecord() != null ? result.getScanRecord().getBytes() : null, result.getRssi());
            // _connections is emptied only when a new scan starts or on cleanup, so a device seen
            // again in the same scan is not reconnected.
            if (_readCharacteristics && _scanning && !_connections.containsKey(peripheral.getAddress())) {
                PeripheralConnection connection = new PeripheralConnection(peripheral);
                _connections.put(peripheral.getAddress(), connection);
                connection.connect();
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Resets the timer and the flag so a later scan call can start again, and reports the
            // end as a normal stop would.
            _handler.removeCallbacks(_stopScanningTask);
            _scanning = false;
            _delegate.didStopScanning();
        }
    };

    /**
     * Initialize the central with the context and the delegate that receives its events.
     *
     * @param context:  Context
     * @param delegate: PDBTCentralDelegate
     */
    public PDBTCentral(Context context, PDBTCentralDelegate delegate) {
        _context = context;
        _delegate = delegate;
        // Main-looper handler: the scan timer and all GATT handling run on the main thread.
        _handler = new Handler(Looper.getMainLooper());
        _delegateArray.put(hashCode(), delegate);
    }

    /**
     * The status of Bluetooth LE on the host device.
     *
     * @param context: Context
     * @return int: 0 on, 1 off, 2 not supported, 4 turning on, 5 turning off
     */
    public static int getBLEStatus(Context context) {
        // Checked first, so a device without BLE returns 2 even if it has a Bluetooth adapter.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return BLE_STATUS_NOT_SUPPORTED;
        }
        BluetoothAdapter adapter = getAdapter(context);
        if (adapter == null) {
            return BLE_STATUS_NOT_SUPPORTED;
        }
        switch (adapter.getState()) {
            case BluetoothAdapter.STATE_ON:
                return BLE_STATUS_ON;
            case BluetoothAdapter.STATE_TURNING_ON:
                return BLE_STATUS_TURNING_ON;
            case BluetoothAdapter.STATE_TURNING_OFF:
                return BLE_STATUS_TURNING_OFF;
            // STATE_OFF and any state not listed count as off.
            default:
                return BLE_STATUS_OFF;
        }
    }

    /**
     * Asks the user to turn Bluetooth on; the answer comes to the activity's onActivityResult
     * with the given request code.
     */
    public static void openBluetoothSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    /**
     * Adds a service whose characteristics are read from the peripherals found.
     *
     * @param serviceItem: PDBTServiceItem
     */
    public void addService(PDBTServiceItem serviceItem) {
        _serviceItems.add(serviceItem);
    }

    /**
     * Removes all registered services.
     */
    public void removeAllServices() {
        _serviceItems.clear();
    }

    /**
     * Scans for peripherals offering the registered services and reads their characteristics,
     * until stopScanning is called.
     *
     * @return int status, 0 when the scan started
     */
    public int scanAndReadCharacteristics() {
        return scanAndReadCharacteristics(0);
    }

    /**
     * Scans for peripherals offering the registered services and reads their characteristics for
     * the given period.
     *
     * @param scanPeriod: period in milliseconds, 0 for no limit
     * @return int status, 0 when the scan started
     */
    public int scanAndReadCharacteristics(long scanPeriod) {
        // Without services there is nothing to filter or read, so no scan starts and 3 is
        // returned.
        if (_serviceItems.isEmpty()) {
            return BLE_STATUS_NO_SERVICES_DEFINED;
        }
        return scan(true, scanPeriod);
    }

    /**
     * Scans for peripherals, reporting each one found, until stopScanning is called; with services
     * added, it scans for them and reads their characteristics as scanAndReadCharacteristics does.
     *
     * @return int status, 0 when the scan started
     */
    public int startScanning() {
        return startScanning(0);
    }

    /**
     * Scans for peripherals, reporting each one found, for the given period; with services added,
     * it scans for them and reads their characteristics.
     *
     * @param scanPeriod: period in milliseconds, 0 for no limit
     * @return int status, 0 when the scan started
     */
    public int startScanning(long scanPeriod) {
        // With no services the scan has no filters and only reports peripherals.
        return scan(!_serviceItems.isEmpty(), scanPeriod);
    }

    /**
     * Indicates whether the central is scanning.
     *
     * @return Boolean
     */
    public Boolean getScanning() {
        return _scanning;
    }

    /**
     * Stops a running scan and tells the delegate; connections already made go on reading.
     */
    public void stopScanning() {
        // The timer is removed before the check, so a pending one is cancelled even when no scan
        // runs.
        _handler.removeCallbacks(_stopScanningTask);
        // A second call, or one after onScanFailed, does not report didStopScanning again.
        if (!_scanning) {
            return;
        }
        _scanning = false;
        if (_scanner != null) {
            _scanner.stopScan(_scanCallback);
        }
        _delegate.didStopScanning();
    }

    /**
     * Stops scanning, closes all connections and unregisters the delegate.
     */
    public void cleanup() {
        // Scanning stops first so no late result opens a connection after the map is emptied.
        stopScanning();
        closeConnections();
        _delegateArray.remove(hashCode());
    }

    private int scan(boolean readCharacteristics, long scanPeriod) {
        int status = getBLEStatus(_context);
        if (status != BLE_STATUS_ON) {
            return status;
        }
        // A scan already running counts as started; its mode and period are left unchanged.
        if (_scanning) {
            return BLE_STATUS_ON;
        }
        // The adapter is not null here, because getBLEStatus returns 0 only when one exists.
        _scanner = getAdapter(_context).getBluetoothLeScanner();
        // getBluetoothLeScanner gives null while Bluetooth is off, which can happen between the
        // status check and this call.
        if (_scanner == null) {
            return BLE_STATUS_OFF;
        }
        // Connections from the previous scan are closed, so devices seen again are connected
        // afresh.
        closeConnections();
        List<ScanFilter> filters = new ArrayList<ScanFilter>();
        if (readCharacteristics) {
            for (PDBTServiceItem serviceItem : _serviceItems) {
                // Disabled services get no filter; if every service is disabled, the list is empty
                // and the scan matches every device.
                if (!Boolean.TRUE.equals(serviceItem.getDisabled())) {
                    filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(serviceItem.getUUID())).build());
                }
            }
        }
        // Flags are set before startScan so results arriving at once belong to this scan.
        _readCharacteristics = readCharacteristics;
        _scanning = true;
        _scanner.startScan(filters, new ScanSettings.Builder().build(), _scanCallback);
        // A period of 0 or less leaves the scan running until stopScanning.
        if (scanPeriod > 0) {
            _handler.postDelayed(_stopScanningTask, scanPeriod);
        }
        return BLE_STATUS_ON;
    }

    private void closeConnections() {
        for (PeripheralConnection connection : _connections.values()) {
            connection.close();
        }
        _connections.clear();
    }

    private static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }

    /**
     * One characteristic waiting to be read, with the results gathered for its service.
     */
    private static class PendingRead {
        PDBTServiceItem serviceItem;
        PDBTCharacteristicItem characteristicItem;
        BluetoothGattCharacteristic characteristic;
        /**
         * Shared by all reads of one service on one connection, so its results gather in one list.
         */
        List<PDBTCharacteristicResult> serviceResults;
    }

    /**
     * The connection to one peripheral: connects, discovers the services, reads the
     * characteristics one at a time and disconnects. GATT callbacks arrive on a binder thread and
     * are handed to the main thread.
     */
    private class PeripheralConnection extends BluetoothGattCallback {

        private PDBTPeripheral _peripheral;
        private BluetoothGatt _gatt;
        private boolean _connected = false;
        private boolean _closing = false;
        /**
         * Reads run one at a time; the head of the queue is the read in flight.
         */
        private LinkedList<PendingRead> _pendingReads = new LinkedList<PendingRead>();

        PeripheralConnection(PDBTPeripheral peripheral) {
            _peripheral = peripheral;
        }

        void connect() {
            // autoConnect false makes one direct connection attempt instead of waiting for the
            // device to appear.
            _gatt = _peripheral.getBTDevice().connectGatt(_context, false, this);
        }

        void close() {
            // Set first so the disconnect that follows counts as intended.
            _closing = true;
            if (_gatt != null) {
                _gatt.disconnect();
                _gatt.close();
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            // Handed to the main thread so this connection's state is only touched there.
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    connectionStateChanged(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    servicesDiscovered(gatt, status);
                }
            });
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    characteristicRead(characteristic, status);
                }
            });
        }

        private void connectionStateChanged(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                _connected = true;
                _delegate.didConnectPeripheral(_peripheral, null);
                // false means discovery never started, so no onServicesDiscovered will follow.
                if (!gatt.discoverServices()) {
                    _delegate.didDiscoverServices(_peripheral, null,
                            new PDBTError(_peripheral, PDBTError.PDBLE_FAILED_TO_DISCOVER_SERVICES));
                    disconnect();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Never connected: the connect attempt failed, and that is reported through
                // didConnectPeripheral.
                if (!_connected) {
                    _delegate.didConnectPeripheral(_peripheral, new PDBTError(_peripheral, PDBTError.PDBLE_GENERAL_FAILURE));
                } else if (_closing) {
                    _delegate.didDisconnectPeripheral(_peripheral, null);
                } else {
                    _delegate.didDisconnectPeripheral(_peripheral,
                            new PDBTError(_peripheral, PDBTError.PDBLE_UNEXPECTED_DISCONNECTION));
                }
                _connected = false;
                // Queued reads are dropped, and a late read callback then finds an empty queue.
                _pendingReads.clear();
                gatt.close();
            }
        }

        private void servicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                _delegate.didDiscoverServices(_peripheral, null,
                        new PDBTError(_peripheral, PDBTError.PDBLE_FAILED_TO_DISCOVER_SERVICES));
                disconnect();
                return;
            }
            List<PDBTServiceItem> discoveredServices = new ArrayList<PDBTServiceItem>();
            for (PDBTServiceItem serviceItem : _serviceItems) {
                BluetoothGattService gattService = gatt.getService(serviceItem.getUUID());
                if (gattService == null || Boolean.TRUE.equals(serviceItem.getDisabled())) {
                    continue;
                }
                discoveredServices.add(serviceItem);
                List<PDBTCharacteristicResult> serviceResults = new ArrayList<PDBTCharacteristicResult>();
                // A service with no characteristic items, or with all of them disabled, is still
                // reported as discovered but never gets didReadAllCharacteristicValues.
                if (serviceItem.getCharacteristicItems() == null) {
                    continue;
                }
                for (PDBTCharacteristicItem characteristicItem : serviceItem.getCharacteristicItems()) {
                    if (Boolean.TRUE.equals(characteristicItem.getDisabled())) {
                        continue;
                    }
                    PendingRead pendingRead = new PendingRead();
                    pendingRead.serviceItem = serviceItem;
                    pendingRead.characteristicItem = characteristicItem;
                    // Null when the peripheral lacks the characteristic; readNext reports that as
                    // not found.
                    pendingRead.characteristic = gattService.getCharacteristic(characteristicItem.getUUID());
                    pendingRead.serviceResults = serviceResults;
                    // Reads are queued service by service; characteristicDone relies on this to
                    // spot each service's last read.
                    _pendingReads.add(pendingRead);
                }
            }
            _delegate.didDiscoverServices(_peripheral, discoveredServices, null);
            // With nothing queued, this disconnects at once.
            readNext();
        }

        /**
         * Starts the next read; a characteristic missing on the peripheral, or one whose read
         * cannot start, is reported with an error. Disconnects when nothing is left.
         */
        private void readNext() {
            while (!_pendingReads.isEmpty()) {
                PendingRead next = _pendingReads.peek();
                // A started read stays at the head until its callback polls it.
                if (next.characteristic != null && _gatt.readCharacteristic(next.characteristic)) {
                    return;
                }
                // A read that cannot start is taken off, reported as failed, and the loop moves
                // on.
                _pendingReads.poll();
                PDBTCharacteristicResult result = new PDBTCharacteristicResult(next.characteristicItem, next.characteristic);
                result.setError(new PDBTError(_peripheral, next.characteristic == null
                        ? PDBTError.PDBLE_CHARACTERISTIC_NOT_FOUND : PDBTError.PDBLE_GENERAL_FAILURE));
                characteristicDone(next, result);
            }
            // Disconnect comes after the last read; the delegate then hears
            // didDisconnectPeripheral without an error.
            disconnect();
        }

        private void characteristicRead(BluetoothGattCharacteristic characteristic, int status) {
            PendingRead done = _pendingReads.poll();
            // Nothing is queued once a disconnect cleared the reads, so a late callback is
            // ignored.
            if (done == null) {
                return;
            }
            PDBTCharacteristicResult result = new PDBTCharacteristicResult(
                    done.serviceItem.getCharacteristicByUUID(characteristic.getUuid()), characteristic);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // The GATT status becomes the error code.
                result.setError(new PDBTError(_peripheral, status));
            }
            characteristicDone(done, result);
            readNext();
        }

        /**
         * Reports one result, and all results of the service once its last characteristic is done.
         */
        private void characteristicDone(PendingRead done, PDBTCharacteristicResult result) {
            _delegate.didReadCharacteristic(_peripheral, done.serviceItem, result);
            done.serviceResults.add(result);
            PendingRead following = _pendingReads.peek();
            // The service's results go out when the next queued read belongs to another service or
            // none are left.
            if (following == null || following.serviceItem != done.serviceItem) {
                _delegate.didReadAllCharacteristicValues(_peripheral, done.serviceItem, done.serviceResults);
            }
        }

        private void disconnect() {
            _closing = true;
            // Only disconnects; gatt.close runs when the disconnected state arrives.
            _gatt.disconnect();
        }
    }
}

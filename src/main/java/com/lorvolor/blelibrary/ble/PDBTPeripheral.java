package com.lorvolor.blelibrary.ble;

import android.bluetooth.BluetoothDevice;

/**
 * <code>PDBTPeripheral</code> - Represents the remote peripherals device that BLE central is either
 * already connected to or discovered by scanning.
 */
public class PDBTPeripheral {
    private BluetoothDevice _device;

    /**
     * Initialize the PDBTPeripheral with a reference device of BT device
     * @param device: reference to BT device
     */
    PDBTPeripheral(BluetoothDevice device) {
        // Keeps the device it is given; a null device makes every getter below fail.
        super();
        _device = device;
    }
    /**
     * The name of the remote peripheral.
     * @return String
     */
    public String getName() {
        // The platform may return null for an unnamed device, so the literal text "null" is
        // returned in that case.
        return _device.getName() == null ? "null" : _device.getName();
    }

    /**
     * The address of the remote peripheral device.
     * @return String
     */
    public String getAddress() {
        // The address comes straight from the device, unchanged.
        return _device.getAddress();
    }

    /**
     * The underlying bluetooth device.
     */
    BluetoothDevice getBTDevice() {
        return _device;
    }

}

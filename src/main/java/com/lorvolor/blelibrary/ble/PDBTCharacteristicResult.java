package com.lorvolor.blelibrary.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * <code>PDBTCharacteristicResult</code> - Represents the result of a characteristic.  It consists of the PDBTCharacteristicItem and some data
 */
public class PDBTCharacteristicResult {

    /**
     * The characteristic is held by reference, so the data is read from it on each call rather
     * than stored once.
     */
    private BluetoothGattCharacteristic _gattCharacteristic;

    /* Reference to the PDBTCharacteristicItem */
    private PDBTCharacteristicItem _pdBTCharacteristicItem;

    /* Error that may have occurred */
    private PDBTError _error;

    /**
     * Initialize the characteristic result by its characteristic item and bluetooth characteristics
     * @param item: PDBTCharacteristicItem
     * @param btGattCharacteristic: BluetoothGattCharacteristic
     */
    PDBTCharacteristicResult(PDBTCharacteristicItem item, BluetoothGattCharacteristic btGattCharacteristic) {
        _pdBTCharacteristicItem = item;
        _gattCharacteristic = btGattCharacteristic;
    }

    /**
     * Returns the data
     * @return byte[]
     */
    public byte[] getData() {
        // The bytes come from the characteristic at the time of the call; with no characteristic
        // the result is null.
        return _gattCharacteristic != null ? _gattCharacteristic.getValue() : null;
    }

    /**
     * Returns the error that potentially occurred during the characteristic read operation
     * @return PDBTError
     */
    public PDBTError getError() {
        return _error;
    }

    /**
     * Package-private, so only library code can attach an error to a result.
     */
    void setError(PDBTError err) {
        _error = err;
    }

    /**
     * Returns the characteristic item for the result
     * @return PDBTCharacteristicItem
     */
    public PDBTCharacteristicItem getPDBTCharacteristicItem() {
        return _pdBTCharacteristicItem;
    }

}

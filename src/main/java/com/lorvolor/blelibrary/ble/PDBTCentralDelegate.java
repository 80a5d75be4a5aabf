package com.lorvolor.blelibrary.ble;

import java.util.List;

/**
 * <code>PDBTCentralDelegate</code> - it should be implemented in classes that manage the central
 *
 */
public class PDBTCentralDelegate {

    /**
     * Delegate method invoked when the state of your central manager changes.
     *
     * @param state: Int value of BT state
     */
    public void stateChanged(int state) {
    }

    /**
     * Delegate method invoked when the central manager has stopped scanning for peripherals
     */
    public void didStopScanning() {
    }

    /**
     * Delegate method for any number of scan request settings used to create and discover the peripheral object
     *
     * @param peripheral:    Peripheral of interest
     * @param advertiseData: byte[]
     * @param RSSI:          The current received signal strength indicator (RSSI) of the peripheral, in dBm.
     */
    public void didDiscoverPeripheral(PDBTPeripheral peripheral, byte[] advertiseData, int RSSI) {
    }

    /**
     * Delegate method when connecting to peripheral
     *
     * @param peripheral: The PDBTPeripheral object
     * @param error: The PDBTError object, if any
     */
    public void didConnectPeripheral(PDBTPeripheral peripheral, PDBTError error) {
    }

    /**
     * Delegate method called after discovering services
     * @param peripheral: The PDBTPeripheral object
     * @param serviceItems: List<PDBTServiceItem> for discovered services and its characteristics
     * @param error: The PDBTError object, if any
     */
    public void didDiscoverServices(PDBTPeripheral peripheral, List<PDBTServiceItem> serviceItems, PDBTError error) {
    }

    /**
     * If any peripheral disconnect during any scenario
     *
     * @param peripheral: Peripheral of interest
     * @param error: The PDBTError object, if any
     */
    public void didDisconnectPeripheral(PDBTPeripheral peripheral, PDBTError error) {
    }

    /**
     * Delegate method when central reads characteristic of a peripheral from services
     * @param peripheral: The PDBTPeripheral object
     * @param serviceItem: The PDBTServiceItem represents Service, UUID of the Service
     * @param peripheralResult: The PDBTCharacteristicResult item for this Service
     */
    public void didReadCharacteristic(PDBTPeripheral peripheral, PDBTServiceItem serviceItem, PDBTCharacteristicResult peripheralResult) {
    }

    /**
     * Delegate method called after reading all characteristic values in discovered services
     * @param peripheral: The PDBTPeripheral object
     * @param serviceItem: The PDBTServiceItem
     * @param peripheralResult: The PDBTCharacteristicResult items for this Service
     */
    public void didReadAllCharacteristicValues(PDBTPeripheral peripheral, PDBTServiceItem serviceItem, List<PDBTCharacteristicResult> peripheralResult) {
    }

}

/*
 * Callback contract passed to IBLEServiceProvider.setBLEServiceProviderListener. The reflective
 * reference provider wraps it in a delegate object and hands that to the BLE library, which
 * reports discovery, connection, characteristic reads, adapter state, scan stop and errors through
 * these methods.
 */
package com.lorvolor.android.bluetooth.ble;

import java.util.List;

public interface IBLEServiceProviderListener {

	public void onAllCharacteristicsRead(BLEDevice device,
			BLEService blueService, List<BLECharacteristic> characteristic);

	public void onCharacteristicsRead(BLEDevice device,
			BLEService blueService, BLECharacteristic characteristic);

	public void onDeviceConnect(BLEDevice device);

	public void onDeviceDiscoveredWithPydtToken(BLEDevice device,
			BLEScanRecord scanRecord, int rssi);

	public void onDeviceDiscovery(BLEDevice device, BLEScanRecord scanRecord,
			int rssi);

	public void onDeviceDisconnect(BLEDevice device);

	public void onDeviceStateChanged(int bleStatus);

	public void onScanStop();

	public void onServiceDiscovery(BLEDevice device, List<BLEService> service);

	public void onError(BLEException bleException);

}

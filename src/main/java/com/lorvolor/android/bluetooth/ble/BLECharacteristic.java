package com.lorvolor.android.bluetooth.ble;

import java.util.UUID;

/**
 * A BLE characteristic as reported to the IBLEServiceProviderListener: identifier, UUID, disabled
 * flag and, once read, its value as a scan record.
 */
public class BLECharacteristic {

	private String id;
	private UUID uuid;
	/**
	 * A boxed Boolean, so disabled may be null as well as true or false.
	 */
	private Boolean disabled;
	/**
	 * Null until setScanRecord is called after a read.
	 */
	private BLEScanRecord scanRecord;

	public BLECharacteristic(String id, UUID uuid, Boolean disabled) {
		this.id = id;
		this.uuid = uuid;
		this.disabled = disabled;
	}

	public BLEScanRecord getScanRecord() {
		return scanRecord;
	}

	public void setScanRecord(BLEScanRecord scanRecord) {
		this.scanRecord = scanRecord;
	}

}

package com.lorvolor.android.bluetooth.ble;

/**
 * A BLE peripheral as reported to the IBLEServiceProviderListener: its name and address.
 */
public class BLEDevice {

	private String name;
	/**
	 * There are no getters; name and address are set only by the constructor.
	 */
	private String address;

	public BLEDevice(String name, String address) {
		this.name = name;
		this.address = address;
	}

}

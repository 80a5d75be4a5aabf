package com.lorvolor.android.bluetooth.ble;

import android.content.Context;

import java.util.UUID;

/**
 * The common interface behaviour that the various component implementations need to adhere to. The default 
 * reference implementations are provided for the various components and one could replace the default reference 
 * implementation to provide their own implementation for the components as long as they adhere to the same API for
 * those components respectively. 
 * 
 */
public interface IBLEServiceProvider {
	
	/**
	 * These state values are 10 to 13, and the error codes are negative. A caller can tell a state
	 * from an error by its sign alone.
	 */
	public static final int BLE_STATE_TURNED_OFF = 10;
	public static final int BLE_STATE_TURNING_ON = 11;
	public static final int BLE_STATE_TURNED_ON = 12;
	public static final int BLE_STATE_TURNING_OFF = 13;

	/**
	 * Only negative values count as errors: startScan throws on them after mapping and never
	 * returns them.
	 */
	public static final int BLE_NOT_SUPPORTED_ERROR = -1;
	public static final int BLE_NO_SERVICES_DEFINED_ERROR = -2;
	public static final int BLE_UNKNOWN_ERROR = -3;
	
	/**
	 * Get the current status of the Bluetooth Adapter
	 * 
	 * @return int
     * {@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_NOT_SUPPORTED_ERROR},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_NO_SERVICES_DEFINED_ERROR},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNED_OFF},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNING_ON},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNED_ON},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNING_OFF},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_UNKNOWN_ERROR}.
	 */
	public int getBLEStatus();

	/**
	 * Call this method to start scanning for the defined BLE services.
	 * 
	 * @param services
	 * @return int
     * {@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_NOT_SUPPORTED_ERROR},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_NO_SERVICES_DEFINED_ERROR},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNED_OFF},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNING_ON},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNED_ON},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNING_OFF},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_UNKNOWN_ERROR}.
	 */
	public int startScan(UUID[] services);

	/**
	 * Call this method to start scanning for the defined BLE services with a time out interval.
	 * 
	 * @param services
	 * @param scanPeriod
	 * @return int
     * {@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_NOT_SUPPORTED_ERROR},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_NO_SERVICES_DEFINED_ERROR},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNED_OFF},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNING_ON},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNED_ON},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_STATE_TURNING_OFF},{@link com.lorvolor.android.bluetooth.ble.IBLEServiceProvider#BLE_UNKNOWN_ERROR}.
	 */
	public int startScan(UUID[] services, long scanPeriod);

	/**
	 * Find out if the scan is currently active or not.
	 * 
	 * @return boolean
	 */
	public boolean isScanning();
	
	/**
	 * Call this method to stop scanning for the defined BLE services.
	 */
	public void stopScan();

	/**
	 * Call this method to release the provider.
	 */
	public void release();
	
	/**
	 * Initialize the provider by giving an application context
	 * 
	 * @param context
	 */
	public void init(Context context);

	/**
	 * Set the listener that needs to be informed about the various events happening in the Bluetooth activity 
	 * 
	 * @param bleServiceProviderListener
	 */
	public void setBLEServiceProviderListener(IBLEServiceProviderListener bleServiceProviderListener);

}

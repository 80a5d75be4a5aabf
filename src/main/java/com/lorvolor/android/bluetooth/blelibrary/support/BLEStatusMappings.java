package com.lorvolor.android.bluetooth.blelibrary.support;

import android.bluetooth.BluetoothAdapter;

/**
 * Mapping ble library states.
 * 
 * 
 */
public final class BLEStatusMappings {

	/**
	 * Returns the bluetooth state that maps to the arg state.
	 * 
	 * @param state
	 *            bluetooth state in raw values
	 * @return mapped bluetooth state, or the raw value if it has no mapping
	 */
	public static int getMappedBLEState(int state) {

		// Unknown raw values pass through unchanged, so callers may receive values outside the
		// mapped set.
		int mappedState = state;

		switch (state) {
		case 0:
			mappedState = BluetoothAdapter.STATE_ON;
			break;

		case 1:
			mappedState = BluetoothAdapter.STATE_OFF;
			break;

		case 2:
			// Raw states 2 and 3 become the negative values -1 and -2, which lie outside the range
			// of the BluetoothAdapter STATE constants.
			mappedState = -1;
			break;

		case 3:
			mappedState = -2;
			break;

		case 4:
			mappedState = BluetoothAdapter.STATE_TURNING_ON;
			break;

		case 5:
			mappedState = BluetoothAdapter.STATE_TURNING_OFF;
			break;

		default:
			// no-op
		}

		return mappedState;
	}

}

package com.garroto.ble;

import android.content.Context;

/**
 * BLE (Bluetooth Low Energy) advertisement scanning
 */
public interface BleHelper {

    /**
     * Implemented by BleService, which turns each found token into a bus event.
     */
    interface Callback {

        /**
         * Payload found
         *
         * @param token payload
         */
        void onPayloadFound(String token);

        /**
         * Called when a scan ends; BleService blocks its worker thread until this arrives.
         */
        void onScanStopped();
    }

    /**
     * Initialize
     *
     * @param context  application context
     * @param callback callback
     */
    void initialize(Context context, Callback callback);

    /**
     * Start scanning if the BLE status allows it. {@link Callback#onScanStopped()} will be invoked
     * when scanning stops.
     *
     * @return true if scanning started, false otherwise
     */
    boolean tryStartScanning();

    /**
     * Releases resources used such as the Bluetooth scanner
     */
    void release();

}

/*
 * Scans for BLE peripherals through a PDBTCentral and reports payment tokens that appear in
 * peripheral names. initialize must run first: it keeps the context, creates the delegate and the
 * central, and adds one service with two characteristics to the central. tryStartScanning then
 * checks the BLE status and starts the central, and release stops and cleans it up. Names that
 * match the "PAY:=" pattern pass their token to the callback once per cache lifetime, using one
 * static BleSessionCache shared by every instance, and each stop of a scan is forwarded as
 * onScanStopped.
 */
package com.garroto.ble;

import android.content.Context;

import com.lorvolor.blelibrary.ble.PDBTCentral;
import com.lorvolor.blelibrary.ble.PDBTCentralDelegate;
import com.lorvolor.blelibrary.ble.PDBTCharacteristicItem;
import com.lorvolor.blelibrary.ble.PDBTPeripheral;
import com.lorvolor.blelibrary.ble.PDBTServiceItem;

import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BleHelperImpl implements BleHelper {

    /**
     * Group 1 is everything after the marker. For example, "PAY:=abc123" gives "abc123". find()
     * searches anywhere in the name, so "xPAY:=7" gives "7". A bare "PAY:=" does not match,
     * because .+ needs at least one character.
     */
    private static final Pattern payPattern = Pattern.compile("PAY:=(.+)");

    PDBTCentral central;
    PDBTCentralDelegate delegate;
    /**
     * Static, so tokens already seen stay remembered across instances of this class. The first
     * initialize creates it with that call's context.
     */
    static BleSessionCache sessionCache = null;

    private Context ctx;

    @Override
    public final void initialize(Context ctx, Callback callback) {
        this.ctx = ctx;
        if (sessionCache == null) {
            sessionCache = new BleSessionCache(ctx);
        }
        delegate = new PeripheralDelegate(callback);
        // tryStartScanning and the delegate use central and ctx without null checks, so they need
        // this method to have run first.
        central = new PDBTCentral(ctx, delegate);
        ArrayList<PDBTCharacteristicItem> characteristics = new ArrayList<PDBTCharacteristicItem>();
        PDBTCharacteristicItem characteristic1 = new PDBTCharacteristicItem("Service 1 Char 1",
                UUID.fromString("898777E6-671D-41F2-B56C-D97A865BE0AA"));
        PDBTCharacteristicItem characteristic2 = new PDBTCharacteristicItem("Service 1 Char 2",
                UUID.fromString("62C06317-0E95-4D8B-98F2-0EC4B8EBCD5D"));
        characteristics.add(characteristic1);
        characteristics.add(characteristic2);
        central.addService(new PDBTServiceItem("Service 1", UUID
                .fromString("A65EBB2D-3D30-4981-9DB2-1996D88118A0"), characteristics));
    }

    @Override
    public final boolean tryStartScanning() {
        // Only status 0 lets scanning continue. Status 2 returns false just like any other
        // non-zero value.
        int bleStatus = PDBTCentral.getBLEStatus(ctx);

        // only BLE status 0 lets scanning start
        if (bleStatus == 2) {
            return false;
        } else if (bleStatus != 0) {
            return false;
        }

        // When a scan is already running, this still returns true and does not start a second
        // scan.
        if (!central.getScanning()) {
            central.startScanning();
        }
        return true;
    }

    @Override
    public final void release() {
        if (central != null) {
            if (central.getScanning()) {
                // Any exception from stopScanning is swallowed so that cleanup below still runs.
                try {
                    central.stopScanning();
                } catch (Exception e) {
                }
            }
            central.cleanup();
        }
    }

    private final class PeripheralDelegate extends PDBTCentralDelegate {

        private final Callback callback;

        public PeripheralDelegate(Callback callback) {
            this.callback = callback;
        }

        @Override
        public final void didDiscoverPeripheral(PDBTPeripheral peripheral,
                                                byte[] advertisementData,
                                                int RSSI) {
            super.didDiscoverPeripheral(peripheral, advertisementData, RSSI);
            Matcher m = payPattern.matcher(peripheral.getName());
            if (m.find()) {
                String token = m.group(1);
                // The cache works as a set of tokens. The callback runs before the put, so if the
                // callback throws, the token is not cached and is reported again on its next
                // sighting.
                boolean wasPreviouslyFound = sessionCache.cache.getIfPresent(token) != null;
                if (!wasPreviouslyFound) {
                    callback.onPayloadFound(token);
                    sessionCache.cache.put(token, BleSessionCache.lock);
                }
            }
        }

        @Override
        public final void didStopScanning() {
            super.didStopScanning();
            // BleService uses this call to wake its worker thread, which is blocked waiting for
            // the scan to end.
            callback.onScanStopped();
        }
    }


}

/*
 * Collects device, system and network facts from Android services and returns each group as an
 * unmodifiable map keyed by the codes in IDevicePropertyCodes. The device id is a random UUID
 * created once and stored in a private file, so it stays the same across calls until that file is
 * removed. The wifi and network methods return null instead of a map when wifi is disabled and,
 * for retrieveActiveNetworkInfo, no cellular data is found, so callers must check for null.
 */
package com.lorvolor.android.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lorvolor.android.core.exception.LorvolorClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class DevicePropertyUtil implements IDevicePropertyCodes {
    /*
     * This method return a unmodifiable Map of Device Properties All the Device
     * Properties are present in the {@link IDevicePropertyCodes} interface.
     */

    public static Map<String, String> retrieveDeviceProperties(ContextWrapper contextWrapper) {
        Map<String, String> collection = new HashMap<String, String>();
        TelephonyManager mTelephonyMgr = (TelephonyManager) contextWrapper.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Reading or creating the id file can fail with IOException, which is rethrown as
            // DEVICE_ID_RETRIEVE_ERROR, so no partial map is returned.
            collection.put(DEVICE_ID, getPseudoId(contextWrapper));
        } catch (IOException e) {
            throw new LorvolorClientException(LorvolorClientException.DEVICE_ID_RETRIEVE_ERROR, e.getMessage(), e);
        }
        collection.put(MANUFACTURER, Build.MANUFACTURER);
        collection.put(BRAND, Build.BRAND);
        collection.put(MODEL, Build.MODEL);
        collection.put(CPU_ARCHITECT, Build.CPU_ABI);
        collection.put(NETWORK_OPERATOR_NAME, mTelephonyMgr.getNetworkOperatorName());
        collection.put(BUILD_VERSION, Build.VERSION.RELEASE);
        // The wrapper rejects put calls, so callers must copy the map to change it.
        return Collections.unmodifiableMap(collection);
    }

    /**
     * This method return a unmodifiable Map of ACTIVE WIFI network Properties,
     * or null when WIFI is disabled.
     * All the Device Properties are present in the {@link IDevicePropertyCodes}
     * interface.
     * 
     * @deprecated
     */
    @Deprecated
    public static Map<String, String> retrieveActiveWifiInfo(ContextWrapper contextWrapper) {
        Map<String, String> collection = new HashMap<String, String>();
        WifiManager wifiManager = (WifiManager) contextWrapper.getSystemService(Context.WIFI_SERVICE);
        // Null signals that wifi is disabled. When wifi is on but getConnectionInfo gives null, an
        // empty map is returned instead.
        if (!wifiManager.isWifiEnabled()) {
            return null;
        } else {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                collection.put(WIFI_SSID, wifiInfo.getSSID());
                collection.put(WIFI_MAC_ADDRESS, wifiInfo.getMacAddress());
            }
        }
        return Collections.unmodifiableMap(collection);
    }

    /*
     * This method return a unmodifiable Map of Device current system Properties
     * All the Device Properties are present in the {@link IDevicePropertyCodes}
     * interface.
     */

    public static Map<String, String> retrieveCurrentSystemInfo(ContextWrapper contextWrapper) {
        Map<String, String> collection = new HashMap<String, String>();
        ActivityManager mActivityManager = (ActivityManager) contextWrapper.getSystemService(Context.ACTIVITY_SERVICE);
        // The stored value is the number of entries in the running app process list, as decimal
        // text.
        collection.put(DevicePropertyUtil.NO_OF_RUNNING_PROCESSES, String.valueOf(mActivityManager.getRunningAppProcesses().size()));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        // availMem is in bytes and is stored as decimal text.
        collection.put(DevicePropertyUtil.AVAILABLE_MEMORY, String.valueOf(mi.availMem));
        return Collections.unmodifiableMap(collection);
    }

    /*
     * This method return a unmodifiable Map of Device current active network
     * Properties, or null when not on mobile data and WIFI is disabled.
     * All the Device Properties are present in the
     * {@link IDevicePropertyCodes} interface.
     */
    public static Map<String, String> retrieveActiveNetworkInfo(ContextWrapper contextWrapper) {
        Map<String, String> collection = new HashMap<String, String>();
        ConnectivityManager connMngr = (ConnectivityManager) contextWrapper.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephonyMgr = (TelephonyManager) contextWrapper.getSystemService(Context.TELEPHONY_SERVICE);
        boolean cellularConnected = false;

        // With an active network, only its type decides: mobile means cellular, and any other type
        // falls through to the wifi branch.
        if (connMngr.getActiveNetworkInfo() != null) {
            if (connMngr.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                cellularConnected = true;
            }
        } else {
            // With no active network, the telephony data state decides, and every state other than
            // DATA_DISCONNECTED counts as cellular.
            cellularConnected = mTelephonyMgr.getDataState() == TelephonyManager.DATA_DISCONNECTED ? false : true;
        }
        // Cellular takes precedence over wifi, so only one network's details are reported.
        if (cellularConnected) {
            collection.put(ACTIVE_NETWORK_TYPE, ACTIVE_NETWORK_TYPE_MOBILE);
            collection.put(NETWORK_OPERATOR_NAME, mTelephonyMgr.getNetworkOperatorName());
        } else {
            WifiManager wifiManager = (WifiManager) contextWrapper.getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                // When there is no cellular connection and wifi is off, null is returned rather
                // than an empty map.
                return null;
            }
            collection.put(ACTIVE_NETWORK_TYPE, ACTIVE_NETWORK_TYPE_WIFI);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                collection.put(WIFI_SSID, wifiInfo.getSSID());
                collection.put(WIFI_MAC_ADDRESS, wifiInfo.getMacAddress());
            }
        }
        return Collections.unmodifiableMap(collection);
    }

    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting reads as 0, so airplane mode is then reported as off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    // The UUID is kept in ".id" among random filler bytes: least significant bits at offset 10, most at 23
    private static String getPseudoId(Context context) throws IOException {
        String pseudoId = null;
        File idFile = context.getFileStreamPath(".id");
        if (idFile.exists()) {
            FileInputStream fis = context.openFileInput(".id");
            // A 21-byte buffer read from file offset 10 covers bytes 10 through 30, which spans
            // both stored longs.
            ByteBuffer bb = ByteBuffer.allocate(21);
            fis.getChannel().read(bb, 10);
            bb.flip();
            long bitsLeast = bb.getLong();
            // Absolute index 13 in the buffer is file offset 23 (10 + 13), where the most
            // significant half was written. The getLong() above took buffer index 0, which is file
            // offset 10.
            long bitsMost = bb.getLong(13);
            fis.close();
            pseudoId = new UUID(bitsMost, bitsLeast).toString();
        } else {
            // 48 random bytes hide the UUID. Positions 10 to 17 and 23 to 30 are then overwritten,
            // and the rest stays as filler.
            byte[] data = new byte[48];
            new Random().nextBytes(data);
            ByteBuffer bb = ByteBuffer.wrap(data);

            UUID uuid = UUID.randomUUID();
            // Absolute puts leave the buffer position at 0, so the channel write below sends all
            // 48 bytes.
            bb.putLong(10, uuid.getLeastSignificantBits());
            bb.putLong(23, uuid.getMostSignificantBits());

            FileOutputStream fos = context.openFileOutput(".id", Context.MODE_PRIVATE);
            fos.getChannel().write(bb);
            fos.flush();
            fos.close();
            // The first call returns the freshly made UUID string, and later calls rebuild the
            // same string from the file.
            pseudoId = uuid.toString();
        }
        return pseudoId;
    }

}

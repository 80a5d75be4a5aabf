package com.garroto.util;

import android.content.Context;
import android.content.ContextWrapper;

import com.lorvolor.android.core.util.DevicePropertyUtil;

/**
 * The id this device is known by to the server, read from the device properties like
 * DeviceManager does.
 */
public final class DeviceIdentifier {

    /**
     * Static helper only; never instantiated.
     */
    private DeviceIdentifier() {
    }

    public static String getDeviceId(Context context) {
        // The property key is used as it stands and must match the one DeviceManager reads.
        return DevicePropertyUtil.retrieveDeviceProperties(new ContextWrapper(context)).get("MQE8N54N");
    }
}

/*
 * Serializes a map to JSON with Gson and Base64-encodes its default-charset bytes; a null map
 * throws NullPointerException.
 */
package com.garroto.bim.enrollment;

import android.util.Base64;

import java.util.Map;

public class JsonPayloadEncoder implements PayloadEncoder {

    @Override
    public final byte[] encode(Map map) {
        com.google.common.base.Preconditions.checkNotNull(map);
        String json = new com.google.gson.Gson().toJson(map);
        return Base64.encode(json.getBytes(), Base64.DEFAULT);
    }
}

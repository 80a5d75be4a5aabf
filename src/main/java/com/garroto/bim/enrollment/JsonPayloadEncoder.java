package com.garroto.bim.enrollment;

import android.util.Base64;

import java.util.Map;

public class JsonPayloadEncoder implements PayloadEncoder {

    @Override
    public final byte[] encode(Map map) {
        com.google.c.b.a_2.a(map);
        String json = new com.google.c.f().a(map);
        // Returns the Base64 bytes of the JSON, which is the form the decoder expects back.
        return Base64.encode(json.getBytes(), Base64.DEFAULT);
    }
}

package com.garroto.bim.enrollment;

import android.util.Base64;

import java.util.Map;

public class JsonPayloadDecoder implements PayloadDecoder {

    @Override
    public final Map<String, ?> decode(byte[] bytes) {
        // The payload is Base64 text wrapping JSON; the decoded bytes use the platform default
        // charset.
        String json = new String(Base64.decode(bytes, Base64.DEFAULT));
        return parseJson(json);
    }

    private static Map<String, ?> parseJson(String json) {
        Map<String, ?> result;
        try {
            final com.google.c.f gson = new com.google.c.g().a();
            result = (Map<String, ?>) gson.a(json, Map.class);
        } catch (com.google.c.t e) {
            // Parse errors become an unchecked PaymentException, so callers need no throws clause.
            throw new PaymentException(e);
        }
        return result;
    }

}

/*
 * Turns a Base64-encoded JSON object into a map: it decodes the bytes, builds a string using the
 * platform default charset, then parses the string with Gson.
 */
package com.garroto.bim.enrollment;

import android.util.Base64;

import java.util.Map;

public class JsonPayloadDecoder implements PayloadDecoder {

    @Override
    public final Map<String, ?> decode(byte[] bytes) {
        String json = new String(Base64.decode(bytes, Base64.DEFAULT));
        return parseJson(json);
    }

    private static Map<String, ?> parseJson(String json) {
        Map<String, ?> result;
        try {
            final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
            // Gson yields nested maps and lists with numbers as Double; malformed JSON becomes a
            // PaymentException.
            result = (Map<String, ?>) gson.fromJson(json, Map.class);
        } catch (com.google.gson.JsonSyntaxException e) {
            throw new PaymentException(e);
        }
        return result;
    }

}

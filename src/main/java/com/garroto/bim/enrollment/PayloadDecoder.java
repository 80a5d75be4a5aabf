package com.garroto.bim.enrollment;

import java.util.Map;

// Convert a base 64 JSON payload to a map.
public interface PayloadDecoder {
    /**
     * Decodes a payload into a map of keys to values.
     */
    Map<String, ?> decode(byte[] bytes);
}

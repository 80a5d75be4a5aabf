package com.garroto.bim.enrollment;

import java.util.Map;

// Convert a map to a Base 64 encoded JSON payload.
public interface PayloadEncoder {
    /**
     * Encodes a map into payload bytes.
     */
    byte[] encode(Map map);
}

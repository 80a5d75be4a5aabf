package com.garroto.bim.core.forms;

import com.garroto.bim.reader.MapReader;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One decoded step answer of the bank enrollment: the action code, where to go next (redirect) or
 * instead (fallback), any messages, and the payload the step handlers parse.
 */
public final class ServiceResponse {

    public final int bimActionCode;
    public final String redirect;
    public final String fallback;
    public final List<String> messages;
    public final Map<String, ?> payload;

    /**
     * Reads the "payload" map of a response; a missing code reads as 0, missing names as "".
     */
    @SuppressWarnings("unchecked")
    public ServiceResponse(Map<String, ?> response) {
        // A missing or non-map payload becomes an empty map, so every field below falls back to
        // its default.
        payload = new MapReader(response).get("payload", Map.class, Collections.emptyMap());
        MapReader reader = new MapReader(payload);
        Integer code = reader.getInteger("action_code");
        // Example: a payload without action_code gives 0.
        bimActionCode = code == null ? 0 : code;
        redirect = reader.get("redirect", String.class, "");
        fallback = reader.get("fallback", String.class, "");
        // Entries are not checked one by one; an entry that is not a String throws only when it is
        // read as one.
        messages = reader.get("messages", List.class, Collections.emptyList());
    }
}

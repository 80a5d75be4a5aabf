/*
 * Keeps StateEntry objects in a HashMap owned by each instance; put replaces any entry under the
 * same key, and get returns null for a key that was never stored.
 */
package com.garroto.payment.store;

import java.util.HashMap;
import java.util.Map;

public class MapStateStore implements StateStore {

    private Map<String, StateEntry> entries = new HashMap<>();

    @Override
    public final void put(String key, StateEntry newValue) {
        entries.put(key, newValue);
    }

    @Override
    public final StateEntry get(String key) {
        return entries.get(key);
    }
}

/*
 * Contract for storing and fetching StateEntry objects by string key.
 */
package com.garroto.payment.store;

public interface StateStore {
    void put(String key, StateEntry value);
    StateEntry get(String key);
}

/*
 * Mutable key/value pair with a public key and a package-private value.
 */
package com.garroto.store.response;

public final class KeyValue {
    public String key;
    String value;

    public KeyValue() {

    }
    public KeyValue(String k, String v) {
        key = k;
        value = v;
    }
}

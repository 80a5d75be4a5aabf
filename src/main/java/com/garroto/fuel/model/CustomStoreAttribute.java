package com.garroto.fuel.model;

import java.io.Serializable;

/**
 * One name and value pair attached to a store. Both fields are package-private, so StoreLocation2
 * reads them directly.
 */
public final class CustomStoreAttribute implements Serializable {
    @com.google.c.a.c_2(a = "attributeName")
    String attributeName;
    @com.google.c.a.c_2(a = "attributeValue")
    String attributeValue;

    public CustomStoreAttribute(String n, String v) {
        attributeName = n;
        attributeValue = v;
    }
}

/*
 * Holds one named store attribute read by Gson or StoreDeserializer. StoreLocation2.getPumps turns
 * attributes named "Pump" into pumps.
 */
package com.garroto.fuel.model;

import java.io.Serializable;

public final class CustomStoreAttribute implements Serializable {
    @com.google.gson.annotations.SerializedName(value = "attributeName")
    String attributeName;
    @com.google.gson.annotations.SerializedName(value = "attributeValue")
    String attributeValue;

    public CustomStoreAttribute(String n, String v) {
        attributeName = n;
        attributeValue = v;
    }
}

/*
 * Plain key and value string pair mapped from JSON keys of the same names.
 */
package com.garroto.e.keyvalue;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class KeyValue implements Serializable {
	@SerializedName("key")
	public String key;
	@SerializedName("value")
	public String value;
}

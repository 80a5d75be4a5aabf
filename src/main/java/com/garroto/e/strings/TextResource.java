/*
 * One text entry pairing a key string with its value, mapped from JSON.
 */
package com.garroto.e.strings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TextResource implements Serializable {
	@SerializedName("key")
	public String key;
	@SerializedName("value")
	public String value;
}

/*
 * Revision-tagged list of TextResource entries mapped from the JSON keys revision and
 * textResources.
 */
package com.garroto.e.strings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class TextResources implements Serializable {
	@SerializedName("revision")
	public String revision;
	@SerializedName("textResources")
	public List<TextResource> textResources;
}

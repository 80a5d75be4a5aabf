/*
 * Gson-mapped description of one form input: fieldType selects the view FormBuilder creates, texts
 * supply its label or hint, maxCharLength is a numeric string parsed with Integer.valueOf, and
 * keyboardType defaults to "WORDS".
 */
package com.garroto.e.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class FormField implements Serializable {
	@SerializedName("fieldType")
	public String fieldType;
	@SerializedName("maskingType")
	public String maskingType;
	@SerializedName("texts")
	public List<Text> texts = new ArrayList<Text>();
	@SerializedName("fieldId")
	public String fieldId;
	@SerializedName("maxCharLength")
	public String maxCharLength = "0";
	@SerializedName("validators")
	public List<Validator> validators = new ArrayList<Validator>();
	@SerializedName("keyboardType")
	public String keyboardType = "WORDS";
}

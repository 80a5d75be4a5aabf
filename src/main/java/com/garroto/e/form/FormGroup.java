/*
 * One group of fields; when text is set, FormBuilder adds a title above them, with help attached
 * if present.
 */
package com.garroto.e.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class FormGroup implements Serializable {
	@SerializedName("help")
	public HelpText help;
	@SerializedName("text")
	public Text text;
	@SerializedName("fields")
	public List<FormField> fields = new ArrayList<FormField>();

}

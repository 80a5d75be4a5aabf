/*
 * Root of a form description, whose sections FormBuilder walks in list order.
 */
package com.garroto.e.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class FormDefinition implements Serializable {
	@SerializedName("sections")
	public List<FormSection> sections;
}

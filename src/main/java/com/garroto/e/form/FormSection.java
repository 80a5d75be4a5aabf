/*
 * Holds the groups of one form section, which FormBuilder lays out in list order.
 */
package com.garroto.e.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class FormSection implements Serializable {
	@SerializedName("groups")
	public List<FormGroup> groups = new ArrayList<FormGroup>();
}

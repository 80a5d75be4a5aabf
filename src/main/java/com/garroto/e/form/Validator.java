/*
 * Gson-mapped rule for one form field: validatorType picks the check FormBuilder builds, invert
 * flips its result, bins serve "bin", regEx serves "regex", and minLength and maxLength are
 * numeric strings defaulting to "0".
 */
package com.garroto.e.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Validator implements Serializable {
	@SerializedName("validatorType")
	public String validatorType;
	@SerializedName("errorString")
	public Text errorString;
	@SerializedName("regEx")
	public String regEx;
	@SerializedName("invert")
	public boolean invert;
	@SerializedName("bins")
	public List<Bin> bins = new ArrayList<Bin>();
	@SerializedName("minLength")
	public String minLength = "0";
	@SerializedName("maxLength")
	public String maxLength = "0";
}

/*
 * Gson-mapped card bin rule: FormBuilder passes binValues, length and mod10Check to
 * Validators.isValidAccountNumber, and FormBins returns accountUri for the first prefix match.
 */
package com.garroto.e.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Bin implements Serializable {
	@SerializedName("accountUri")
	public String accountUri;
	@SerializedName("binValues")
	public List<String> binValues = new ArrayList<String>();
	@SerializedName("length")
	public int length;
	@SerializedName("mod10Check")
	public boolean mod10Check;
}

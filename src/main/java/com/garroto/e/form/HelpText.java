/*
 * Title and body text that FormBuilder passes to a FormTitle's help settings.
 */
package com.garroto.e.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class HelpText implements Serializable {
	@SerializedName("title")
	public Text title;
	@SerializedName("body")
	public Text body;
}

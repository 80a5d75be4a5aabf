/*
 * Text that is either literal or names a string resource: resolve returns value unchanged unless
 * type is "res-id", in which case value is looked up as a string resource name in the app's own
 * package.
 */
package com.garroto.e.form;

import android.content.Context;

import com.garroto.resources.StringResources;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Text implements Serializable {

	@SerializedName("text-type")
	public String type;
	@SerializedName("text-value")
	public String value;
	@SerializedName("url-type")
	public String urlType;
	@SerializedName("url-value")
	public String url;

	public final String resolve(Context context) {
		if("res-id".equals(type)) {
			return StringResources.getString(context, getResourceId(context, value));
		} else {
			return value;
		}
	}

	/**
	 * getIdentifier returns 0 when no string resource has this name.
	 */
	public static int getResourceId(Context context, String idString) {
		return context.getResources().getIdentifier(idString, "string", context.getPackageName());
	}
}

/*
 * Holds an auth token mapped from the JSON key authToken.
 */
package com.garroto.e.auth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AuthSession implements Serializable {
	@SerializedName("authToken")
	public String authToken;
}

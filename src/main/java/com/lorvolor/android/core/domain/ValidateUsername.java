/*
 * Wraps a single username as a request body; the value is sent as set, with null written as a JSON
 * null and no checks.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Request body of POST /resendverificationemail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateUsername {

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}

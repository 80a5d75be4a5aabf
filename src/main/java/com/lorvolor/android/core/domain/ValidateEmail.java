/*
 * Wraps a single email as a request body; the value is sent as set, with no format checks here.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Request body of POST /isexistingemail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateEmail {

	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}

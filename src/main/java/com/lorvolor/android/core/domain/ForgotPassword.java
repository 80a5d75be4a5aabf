/*
 * Carries only the username; the server replies with a ForgotPasswordStatus listing the security
 * questions.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Request body of POST /forgotpassword.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForgotPassword {

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}

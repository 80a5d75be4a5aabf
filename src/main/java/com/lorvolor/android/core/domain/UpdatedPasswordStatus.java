/*
 * Reads the update-password response; only its message is kept, and unknown JSON properties are
 * skipped rather than failing.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of POST /updatepassword.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatedPasswordStatus {

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

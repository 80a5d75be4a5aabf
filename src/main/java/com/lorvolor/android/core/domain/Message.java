package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A message returned by the server, e.g. by /resendverificationemail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

	/**
	 * Null when the server sends no message key.
	 */
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

/*
 * Reads the update-profile response; only its message property is kept, and other properties in
 * the JSON are skipped rather than failing.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of POST /updatecustomerprofile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatedCustomerStatus {

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

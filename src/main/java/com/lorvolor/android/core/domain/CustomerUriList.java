/*
 * Holds a list of customer URIs and a message read from JSON.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerUriList {

	/**
	 * Final and starts empty with no setter, so entries can only be added through the list the
	 * getter returns.
	 */
	private final List<String> customerUris = new ArrayList<String>();

	private String message;

	public List<String> getCustomerUris() {
		return customerUris;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}

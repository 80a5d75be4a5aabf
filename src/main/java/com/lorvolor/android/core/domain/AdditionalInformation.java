package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A key and value stored for the device or the customer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalInformation {

	private String key;

	/**
	 * A null value asks the server to delete the key.
	 */
	private String value;

	/**
	 * The no-argument constructor is for Jackson, which fills the fields through the setters.
	 */
	public AdditionalInformation() {
	}

	public AdditionalInformation(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

package com.lorvolor.android.core.domain.account;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Describes one data item a tender type takes, with its default value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountMetaData {

	private String key;

	/**
	 * Null when the server sends no default.
	 */
	private String defaultValue;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}

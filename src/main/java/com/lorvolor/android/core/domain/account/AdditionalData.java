package com.lorvolor.android.core.domain.account;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A key and value of a payment account, with the tender type meta data it was entered for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalData {

	private String key;

	private String value;

	/**
	 * Read and written as a nested JSON object under metaData.
	 */
	private PaymentAccountMetaData metaData;

	/**
	 * Needed so Jackson can create instances when reading JSON.
	 */
	public AdditionalData() {
	}

	/**
	 * Stores all three values as given; none are checked or copied.
	 */
	public AdditionalData(String key, String value, PaymentAccountMetaData metaData) {
		this.key = key;
		this.value = value;
		this.metaData = metaData;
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

	public PaymentAccountMetaData getMetaData() {
		return metaData;
	}

	public void setMetaData(PaymentAccountMetaData metaData) {
		this.metaData = metaData;
	}
}

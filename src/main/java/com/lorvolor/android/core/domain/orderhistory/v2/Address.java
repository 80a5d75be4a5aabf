/*
 * Maps the store address of an order to and from JSON under single-letter keys; it holds five
 * strings and does no formatting or validation.
 */
package com.lorvolor.android.core.domain.orderhistory.v2;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Store address of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Address {

	/**
	 * The JSON keys run from a to e in field order. The annotation, not the field name, fixes each
	 * key, so renaming a field leaves the JSON unchanged, but changing a letter breaks matching
	 * with the other side.
	 */
	@JsonProperty("a") protected String addressLine1;
	@JsonProperty("b") protected String addressLine2;
	@JsonProperty("c") protected String city;
	@JsonProperty("d") protected String state;
	@JsonProperty("e") protected String zipCode;

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}

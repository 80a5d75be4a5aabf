/*
 * A Jackson bean for the store attached to a transaction or receipt: the store name, the
 * merchant's name and logo URL, and a postal address in separate fields. Nothing here requires any
 * field, and unknown JSON fields are ignored.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The store where a transaction or receipt took place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreLocation {

	private String name;

	private String merchantName;

	/**
	 * Kept as a plain string; nothing here checks that it is a valid URL.
	 */
	private String merchantLogoUrl;

	/**
	 * The two address lines plus city, state and zip code; the zip code is a string, so leading
	 * zeros are kept.
	 */
	private String addressLine1;

	private String addressLine2;

	private String city;

	private String state;

	private String zipCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantLogoUrl() {
		return merchantLogoUrl;
	}

	public void setMerchantLogoUrl(String merchantLogoUrl) {
		this.merchantLogoUrl = merchantLogoUrl;
	}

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

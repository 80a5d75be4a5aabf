package com.lorvolor.android.core.domain;

import c.a.a.a.i;
import c.a.a.a.m;

/**
 * Serialized with letter keys "a" to "h", so those values must stay stable for existing payloads
 * to map onto the same fields.
 */
@i(ignoreUnknown = true)
public class CustomerMetaData {

	@m(value = "a")
	protected AdditionalInformation additionalInformation;

	@m(value = "b")
	protected String authorizationCode;

	@m(value = "c")
	protected String customerInfoJson;

	/**
	 * The boolean field name starts with "is", and its accessors are
	 * isCustomerSecurityProfileExists and setCustomerSecurityProfileExists.
	 */
	@m(value = "d")
	protected boolean isCustomerSecurityProfileExists;

	@m(value = "e")
	protected String nonce;

	@m(value = "f")
	protected String deviceUniqueID;

	@m(value = "g")
	protected String deviceType;

	@m(value = "h")
	protected String identityProvider;


	public CustomerMetaData() {}

	public AdditionalInformation getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(AdditionalInformation additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	public String getCustomerInfoJson() {
		return customerInfoJson;
	}

	public void setCustomerInfoJson(String customerInfoJson) {
		this.customerInfoJson = customerInfoJson;
	}	

	/**
	 * Returns false unless set, since a primitive boolean defaults to false.
	 */
	public boolean isCustomerSecurityProfileExists()
	{
		return isCustomerSecurityProfileExists;
	}

	public void setCustomerSecurityProfileExists(boolean isCustomerSecurityProfileExists)
	{
		this.isCustomerSecurityProfileExists = isCustomerSecurityProfileExists;
	}
	
	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
	
	public String getDeviceUniqueID() {
		return deviceUniqueID;
	}

	public void setDeviceUniqueID(String deviceUniqueID) {
		this.deviceUniqueID = deviceUniqueID;
	}
	
	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	
	public String getIdentityProvider() {
		return identityProvider;
	}

	public void setIdentityProvider(String identityProvider) {
		this.identityProvider = identityProvider;
	}
}

/*
 * Bundles customer and device data into one Jackson bean: an authorization code, a nonce, a device
 * ID and type, an identity provider, a customer info string and a security-profile flag. Fields
 * are protected so subclasses can reach them, and each maps to a one-letter JSON key from "a" to
 * "h".
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerMetaData {

	@JsonProperty(value = "a")
	protected AdditionalInformation additionalInformation;

	@JsonProperty(value = "b")
	protected String authorizationCode;

	/**
	 * Holds JSON as a nested string, so this bean passes it along as text and does not parse it
	 * into objects.
	 */
	@JsonProperty(value = "c")
	protected String customerInfoJson;

	/**
	 * A primitive boolean, so a missing "d" key leaves it false; its accessors are
	 * isCustomerSecurityProfileExists and setCustomerSecurityProfileExists, and the annotation
	 * here fixes its JSON key.
	 */
	@JsonProperty(value = "d")
	protected boolean isCustomerSecurityProfileExists;

	@JsonProperty(value = "e")
	protected String nonce;

	@JsonProperty(value = "f")
	protected String deviceUniqueID;

	@JsonProperty(value = "g")
	protected String deviceType;

	@JsonProperty(value = "h")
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

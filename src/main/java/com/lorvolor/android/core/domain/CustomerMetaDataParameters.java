package com.lorvolor.android.core.domain;

import android.content.ContextWrapper;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.util.DevicePropertyUtil;

/**
 * <p>
 * This is holds information about customer's metadata parameters such as additionalInformation, deviceUniqueId, deviceType and authorizationCode etc.,
 * </p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerMetaDataParameters {

	/**
	 * Letter keys "a" to "e" differ from CustomerMetaData's, where "c" is customerInfoJson and "d"
	 * a boolean, so the two classes' payloads are not interchangeable.
	 */
	@JsonProperty(value = "a")
	protected AdditionalInformation additionalInformation;

	@JsonProperty(value = "b")
	protected String authorizationCode;

	@JsonProperty(value = "c")
	protected String deviceUniqueId;

	/**
	 * Preset to "android"; the no-argument constructor keeps this default, and only setDeviceType
	 * replaces it.
	 */
	@JsonProperty(value = "d")
	protected String deviceType = "android";

	@JsonProperty(value = "e")
	protected String identityProvider;

	public CustomerMetaDataParameters() {}

	/**
	 * <p>
	 * This is an override constructor. It consumes instance of
	 * ContextWrapper and takes the device unique id from the device
	 * properties. Other properties, for example authorizationCode,
	 * additionalInformation and identityProvider, need to be set explicitly.
	 * </p>
	 * 
	 * @param contextWrapper
	 *            context wrapper.
	 */
	public CustomerMetaDataParameters(ContextWrapper contextWrapper) {
		// Reads the device unique id under the key "MQE8N54N" of the device property map, and the
		// cast fails if that entry is not a String.
		this.deviceUniqueId = DevicePropertyUtil.retrieveDeviceProperties(contextWrapper).get("MQE8N54N");
	}

	/**
	 * <p>
	 * This method helps to pass key value pairs of additional information if
	 * any.
	 * </p>
	 * 
	 * @return set of key value pairs.
	 */
	public AdditionalInformation getAdditionalInformation() {
		return additionalInformation;
	}

	/**
	 * <p>
	 * This method helps to pass key value pairs of additional information if
	 * any.
	 * </p>
	 * 
	 * @param additionalInformation
	 *            additional information in the key value set.
	 */
	public void setAdditionalInformation(AdditionalInformation additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	/**
	 * <p>
	 * This method holds the authorization code for an identity provider.
	 * </p>
	 * 
	 * @return authorization code.
	 */
	public String getAuthorizationCode() {
		return authorizationCode;
	}

	/**
	 * <p>
	 * This method holds the authorization code for an identity provider.
	 * </p>
	 * 
	 * @param authorizationCode
	 *            authorization code.
	 */
	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	/**
	 * <p>
	 * This method holds the device unique id.
	 * </p>
	 * 
	 * @return holds device unique id
	 */
	public String getDeviceUniqueId() {
		return deviceUniqueId;
	}

	/**
	 * <p>
	 * This method holds the device unique id.
	 * </p>
	 * 
	 * @param deviceUniqueId
	 *            holds device unique id
	 */
	public void setDeviceUniqueId(String deviceUniqueId) {
		this.deviceUniqueId = deviceUniqueId;
	}

	/**
	 * <p>
	 * This method helps to hold device type. Defaults to "android".
	 * </p>
	 * 
	 * @return device type
	 */
	public String getDeviceType() {
		return deviceType;
	}

	/**
	 * <p>
	 * This method helps to hold device type. Defaults to "android".
	 * </p>
	 * 
	 * @param deviceType
	 *            device type
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * <p>
	 * This method helps to hold identity provider. The identity provider
	 * distinguishes the end user through it.
	 * </p>
	 * 
	 * @return identity provider
	 */
	public String getIdentityProvider() {
		return identityProvider;
	}

	/**
	 * <p>
	 * This method helps to hold identity provider. The identity provider
	 * distinguishes the end user through it.
	 * </p>
	 * 
	 * @param identityProvider
	 *            identity provider
	 */
	public void setIdentityProvider(String identityProvider) {
		this.identityProvider = identityProvider;
	}

}

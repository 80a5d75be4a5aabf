/*
 * Gathers a device's security state: user credentials, the Device and a login status, plus a
 * customer URI, an authorization code, a nonce, an identity provider, an MFA flag and extra
 * information. The fields not marked ignored are userCredentials, device and loginStatus, so the
 * rest stay in memory only. The ContextWrapper constructor takes the device ID from Android
 * properties, while the no-argument one builds a blank device with an empty fingerprint.
 */
package com.lorvolor.android.core.domain;

import android.content.Context;
import android.content.ContextWrapper;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.enums.LoginStatus;

/**
 * Holds the security-related information of a device, such as the user
 * credentials and the device details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceSecurityProfile {

	/**
	 * Ignored for JSON, and only the ContextWrapper constructor or the setter fills it; otherwise
	 * it stays null.
	 */
	@JsonIgnore
	private Context applicationContext = null;
	@JsonIgnore
	private QuestionAndAnswer questionAndAnswer;

	private UserCredentials userCredentials;

	private Device device;

	@JsonIgnore
	private ApplicationInfo applicationInfo;
	@JsonIgnore
	protected String customerUri;

	@JsonIgnore
	protected String authorizationCode;

	@JsonIgnore
	protected String nonce;

	@JsonIgnore
	protected String identityProvider;

	/**
	 * A Boolean object, so null means no value has been set, which is distinct from false.
	 */
	@JsonIgnore
	protected Boolean mfaEnabled;

	@JsonIgnore
	protected AdditionalInformation additionalInformation;

	/**
	 * Starts as NONE and, unlike the fields around it, carries no ignore mark, so it is part of
	 * the JSON form.
	 */
	@JsonIgnore
	protected LoginStatus loginStatus = LoginStatus.NONE;
	
	/**
	 * Stores the wrapper as the application context and builds the Device from the same wrapper,
	 * so the device ID comes from device properties and its fingerprint stays null.
	 */
	public DeviceSecurityProfile(ContextWrapper contextWrapper) {
		super();
		this.applicationContext = contextWrapper;
		userCredentials = new UserCredentials();
		device = new Device(contextWrapper);
	}

	public DeviceSecurityProfile() {
		super();
		userCredentials = new UserCredentials();
		device = new Device();
	}

	@JsonIgnore
	public QuestionAndAnswer getQuestionAndAnswer() {
		return questionAndAnswer;
	}

	@JsonIgnore
	public void setQuestionAndAnswer(QuestionAndAnswer questionAndAnswer) {
		this.questionAndAnswer = questionAndAnswer;
	}

	/**
	 * Returns null in every case, and the deprecated setter stores null, so the field never holds
	 * an ApplicationInfo.
	 */
	public ApplicationInfo getApplicationInfo() {
		return null;
	}

    @Deprecated
	public void setApplicationInfo(ApplicationInfo applicationInfo) {
		this.applicationInfo = null;
	}

	@JsonIgnore
	public Context getApplicationContext() {
		return applicationContext;
	}

	@JsonIgnore
	public void setApplicationContext(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

	public UserCredentials getUserCredentials() {
		return userCredentials;
	}

	public void setUserCredentials(UserCredentials userCredentials) {
		this.userCredentials = userCredentials;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	@JsonIgnore
	public AdditionalInformation getAdditionalInformation() {
		return additionalInformation;
	}

	@JsonIgnore
	public void setAdditionalInformation(AdditionalInformation additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	@JsonIgnore
	public String getAuthorizationCode() {
		return authorizationCode;
	}

	@JsonIgnore
	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	@JsonIgnore
	public String getNonce() {
		return nonce;
	}

	@JsonIgnore
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	@JsonIgnore
	public Boolean getMfaEnabled() {
		return mfaEnabled;
	}

	@JsonIgnore
	public void setMfaEnabled(Boolean isEnabled) {
		this.mfaEnabled = isEnabled;
	}

	@JsonIgnore
	public String getIdentityProvider() {
		return identityProvider;
	}

	@JsonIgnore
	public void setIdentityProvider(String identityProvider) {
		this.identityProvider = identityProvider;
	}

	@JsonIgnore
	public String getCustomerUri() {
		return customerUri;
	}

	@JsonIgnore
	public void setCustomerUri(String customerUri) {
		this.customerUri = customerUri;
	}

	public LoginStatus getLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(LoginStatus loginStatus) {
		this.loginStatus = loginStatus;
	}

}

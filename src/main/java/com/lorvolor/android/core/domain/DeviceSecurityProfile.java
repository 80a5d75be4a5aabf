package com.lorvolor.android.core.domain;

import android.content.Context;
import android.content.ContextWrapper;

import c.a.a.a.h;
import c.a.a.a.i;

import com.lorvolor.android.core.enums.LoginStatus;

/**
 * Holds the security-related information of a device, such as the user
 * credentials and the device details.
 */
@i(ignoreUnknown = true)
public class DeviceSecurityProfile {

	@h
	private Context applicationContext = null;
	@h
	private QuestionAndAnswer questionAndAnswer;

	private UserCredentials userCredentials;

	private Device device;

	@h
	private ApplicationInfo applicationInfo;
	@h
	protected String customerUri;

	@h
	protected String authorizationCode;

	@h
	protected String nonce;

	@h
	protected String identityProvider;

	@h
	protected Boolean mfaEnabled;

	@h
	protected AdditionalInformation additionalInformation;

	/**
	 * Defaults to NONE, so a new profile is never null on loginStatus unless it is set to null.
	 */
	@h
	protected LoginStatus loginStatus = LoginStatus.NONE;
	
	public DeviceSecurityProfile(ContextWrapper contextWrapper) {
		super();
		// Stores the wrapper itself as the application context, and the device id is read from it.
		this.applicationContext = contextWrapper;
		userCredentials = new UserCredentials();
		device = new Device(contextWrapper);
	}

	public DeviceSecurityProfile() {
		super();
		userCredentials = new UserCredentials();
		// Without a context the device gets an empty fingerprint but no device id.
		device = new Device();
	}

	@h
	public QuestionAndAnswer getQuestionAndAnswer() {
		return questionAndAnswer;
	}

	@h
	public void setQuestionAndAnswer(QuestionAndAnswer questionAndAnswer) {
		this.questionAndAnswer = questionAndAnswer;
	}

	public ApplicationInfo getApplicationInfo() {
		// Always returns null, whatever was passed to the setter.
		return null;
	}

    @Deprecated
	public void setApplicationInfo(ApplicationInfo applicationInfo) {
		// Discards the argument and always stores null.
		this.applicationInfo = null;
	}

	@h
	public Context getApplicationContext() {
		return applicationContext;
	}

	@h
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

	@h
	public AdditionalInformation getAdditionalInformation() {
		return additionalInformation;
	}

	@h
	public void setAdditionalInformation(AdditionalInformation additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	@h
	public String getAuthorizationCode() {
		return authorizationCode;
	}

	@h
	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	@h
	public String getNonce() {
		return nonce;
	}

	@h
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	@h
	public Boolean getMfaEnabled() {
		return mfaEnabled;
	}

	@h
	public void setMfaEnabled(Boolean isEnabled) {
		this.mfaEnabled = isEnabled;
	}

	@h
	public String getIdentityProvider() {
		return identityProvider;
	}

	@h
	public void setIdentityProvider(String identityProvider) {
		this.identityProvider = identityProvider;
	}

	@h
	public String getCustomerUri() {
		return customerUri;
	}

	@h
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

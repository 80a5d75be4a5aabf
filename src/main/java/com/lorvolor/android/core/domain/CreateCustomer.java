/*
 * Carries the registration form as a Jackson bean. Each field is written as a JSON property
 * through its getter, and nothing in this class checks, trims or copies a value. Any validation
 * must therefore happen before the body is sent.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.Map;

/**
 * Request body of POST /registeruser. The facade compares the raw password and confirmPassword
 * and checks them against the password policy before the body is sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateCustomer {

	private String username;

	private String password;

	private String confirmPassword;

	/**
	 * The passcode and its confirmation travel with the password; this class does not compare
	 * them.
	 */
	private String passcode;

	private String confirmPasscode;

	private String firstName;

	private String lastName;

	private String email;

	private String phone;

	/**
	 * Maps each security question to its answer. The setter stores the caller's map itself, so
	 * later changes the caller makes to that map also show up here.
	 */
	private Map<String, String> mfaQuestionAnswers;

	/**
	 * Extra profile entries keyed by name, written as a nested JSON object.
	 */
	private Map<String, String> additionalCustomerInformation;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getPasscode() {
		return passcode;
	}

	public void setPasscode(String passcode) {
		this.passcode = passcode;
	}

	public String getConfirmPasscode() {
		return confirmPasscode;
	}

	public void setConfirmPasscode(String confirmPasscode) {
		this.confirmPasscode = confirmPasscode;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Map<String, String> getMfaQuestionAnswers() {
		return mfaQuestionAnswers;
	}

	public void setMfaQuestionAnswers(Map<String, String> mfaQuestionAnswers) {
		this.mfaQuestionAnswers = mfaQuestionAnswers;
	}

	public Map<String, String> getAdditionalCustomerInformation() {
		return additionalCustomerInformation;
	}

	public void setAdditionalCustomerInformation(Map<String, String> additionalCustomerInformation) {
		this.additionalCustomerInformation = additionalCustomerInformation;
	}
}

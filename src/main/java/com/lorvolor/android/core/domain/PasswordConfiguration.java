/*
 * A Jackson bean for the server's password rules; the flags and lengths are only stored here and
 * are applied elsewhere. Missing numeric fields stay 0 and missing flags stay false, so a rule
 * absent from the response reads as 0 or false.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Password policy returned by GET /retrievepasswordconfiguration; the registration facade
 * checks a new password against it before sending it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PasswordConfiguration {

	private boolean required;

	/**
	 * The minimum and maximum lengths are independent ints; nothing here checks that the minimum
	 * does not exceed the maximum.
	 */
	private int passwordMinLength;

	private int passwordMaxLength;

	private boolean requiredLowercaseCharacters;

	private boolean requiredUppercaseCharacters;

	private boolean requiredNumericCharacters;

	/**
	 * A regular expression the whole password must match; null or blank means no restriction.
	 */
	private String validCharacters;

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public int getPasswordMinLength() {
		return passwordMinLength;
	}

	public void setPasswordMinLength(int passwordMinLength) {
		this.passwordMinLength = passwordMinLength;
	}

	public int getPasswordMaxLength() {
		return passwordMaxLength;
	}

	public void setPasswordMaxLength(int passwordMaxLength) {
		this.passwordMaxLength = passwordMaxLength;
	}

	public boolean isRequiredLowercaseCharacters() {
		return requiredLowercaseCharacters;
	}

	public void setRequiredLowercaseCharacters(boolean requiredLowercaseCharacters) {
		this.requiredLowercaseCharacters = requiredLowercaseCharacters;
	}

	public boolean isRequiredUppercaseCharacters() {
		return requiredUppercaseCharacters;
	}

	public void setRequiredUppercaseCharacters(boolean requiredUppercaseCharacters) {
		this.requiredUppercaseCharacters = requiredUppercaseCharacters;
	}

	public boolean isRequiredNumericCharacters() {
		return requiredNumericCharacters;
	}

	public void setRequiredNumericCharacters(boolean requiredNumericCharacters) {
		this.requiredNumericCharacters = requiredNumericCharacters;
	}

	public String getValidCharacters() {
		return validCharacters;
	}

	public void setValidCharacters(String validCharacters) {
		this.validCharacters = validCharacters;
	}
}

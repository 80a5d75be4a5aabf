/*
 * Carries the old, new and confirming passcode as a request body; it only stores them, and nothing
 * here compares the new and confirming values.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Request body of POST /updatepasscode.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatePasscode {

	private String oldPasscode;

	private String newPasscode;

	/**
	 * Set on its own, independent of newPasscode, so any match between the two has to be checked
	 * outside this class.
	 */
	private String confirmPasscode;

	public String getOldPasscode() {
		return oldPasscode;
	}

	public void setOldPasscode(String oldPasscode) {
		this.oldPasscode = oldPasscode;
	}

	public String getNewPasscode() {
		return newPasscode;
	}

	public void setNewPasscode(String newPasscode) {
		this.newPasscode = newPasscode;
	}

	public String getConfirmPasscode() {
		return confirmPasscode;
	}

	public void setConfirmPasscode(String confirmPasscode) {
		this.confirmPasscode = confirmPasscode;
	}
}

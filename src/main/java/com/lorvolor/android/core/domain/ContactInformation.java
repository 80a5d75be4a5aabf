/*
 * A plain Jackson bean: each getter and setter pair maps one of the two JSON fields, and unknown
 * fields in a response are skipped.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * E-mail address and phone number of a customer profile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactInformation {

	private String email;

	private String phone;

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
}

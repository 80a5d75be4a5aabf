/*
 * Jackson fills these fields from the profile response through the setters and skips unknown ones.
 * The e-mail and phone come nested in a ContactInformation rather than flat as in CreateCustomer.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.Map;

/**
 * Customer profile returned by GET /customerprofile/retrieve.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Customer {

	private String username;

	private String firstName;

	private String lastName;

	/**
	 * Stays null when the response has no contactInformation object, so callers must check it
	 * before reading the e-mail or phone.
	 */
	private ContactInformation contactInformation;

	/**
	 * Same key-value shape as the map sent at registration.
	 */
	private Map<String, String> additionalCustomerInformation;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

	public ContactInformation getContactInformation() {
		return contactInformation;
	}

	public void setContactInformation(ContactInformation contactInformation) {
		this.contactInformation = contactInformation;
	}

	public Map<String, String> getAdditionalCustomerInformation() {
		return additionalCustomerInformation;
	}

	public void setAdditionalCustomerInformation(Map<String, String> additionalCustomerInformation) {
		this.additionalCustomerInformation = additionalCustomerInformation;
	}
}

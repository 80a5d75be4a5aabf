/*
 * Holds the customer profile fields sent to update a profile. Jackson writes each field through
 * its getter, and when reading it skips unknown JSON properties instead of failing. Fields are
 * plain references with no checks, so null values go out as set.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.Map;

/**
 * Request body of POST /updatecustomerprofile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateCustomer {

	private String username;

	private String firstName;

	private String lastName;

	private String email;

	private String phone;

	/**
	 * Extra profile entries as free-form string keys and values, written as a nested JSON object.
	 * The getter hands back the same map, so changes a caller makes to it show up in this request.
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

	public Map<String, String> getAdditionalCustomerInformation() {
		return additionalCustomerInformation;
	}

	public void setAdditionalCustomerInformation(Map<String, String> additionalCustomerInformation) {
		this.additionalCustomerInformation = additionalCustomerInformation;
	}
}

/*
 * Reads the enrollment URL from the issuer enrollment response; the string is kept as received,
 * not parsed or checked.
 */
package com.lorvolor.android.core.domain.securecloud;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of GET /securecloud/issuer/{issuerIISN}/enrollmenturl.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollmentData {

	private String enrollmentUrl;

	public String getEnrollmentUrl() {
		return enrollmentUrl;
	}

	public void setEnrollmentUrl(String enrollmentUrl) {
		this.enrollmentUrl = enrollmentUrl;
	}
}

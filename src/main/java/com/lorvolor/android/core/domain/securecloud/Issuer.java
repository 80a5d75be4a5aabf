/*
 * Holds the numeric id and the name of one issuer as read from JSON.
 */
package com.lorvolor.android.core.domain.securecloud;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An issuer of the secure cloud.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Issuer {

	/**
	 * A primitive int, so an issuer whose JSON lacks this value reads as 0 rather than null.
	 */
	private int issuerIISN;
	private String issuerName;

	public int getIssuerIISN() {
		return issuerIISN;
	}

	public void setIssuerIISN(int issuerIISN) {
		this.issuerIISN = issuerIISN;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}
}

/*
 * Wraps the issuer list of the response; it stays null rather than empty when the property is
 * absent.
 */
package com.lorvolor.android.core.domain.securecloud;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * Response of GET /securecloud/issuer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssuerList {

	private List<Issuer> issuers;

	public List<Issuer> getIssuers() {
		return issuers;
	}

	public void setIssuers(List<Issuer> issuers) {
		this.issuers = issuers;
	}
}

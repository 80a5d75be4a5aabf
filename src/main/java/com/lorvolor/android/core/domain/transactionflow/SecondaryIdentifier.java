/*
 * Wraps a single identifier string under JSON key a and ignores any other keys. The value reads
 * null when the key is missing.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SecondaryIdentifier {

	@JsonProperty("a")
	private String secondaryIdentifier;
	
	public String getSecondaryIdentifier() {
		return secondaryIdentifier;
	}
	public void setSecondaryIdentifier(final String secondaryIdentifier) {
		this.secondaryIdentifier = secondaryIdentifier;
	}
}

package com.lorvolor.android.core.util;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Holds information on error codes sent in response from the external partner.
 */
public class ExternalErrorInformation {

	/**
	 * Code sent by external partner on error
	 */
	@JsonProperty("a")
	protected String externalErrorCode;
	
	/**
	 * Description that maps to external code sent by external partner
	 */
	@JsonProperty("b")
	protected String externalErrorDescription;
	
	
	/**
	 * Instantiates a new external error information.
	 */
	public ExternalErrorInformation() {
		
	}

	/**
	 * Gets the external error code.
	 *
	 * @return the external error code
	 */
	public String getExternalErrorCode() {
		// The field is mapped from the serialized name "a" by the JsonProperty annotation.
		return externalErrorCode;
	}

	/**
	 * Sets the external error code.
	 *
	 * @param externalErrorCode the new external error code
	 */
	public void setExternalErrorCode(String externalErrorCode) {
		// No checks are made, so null is stored as given.
		this.externalErrorCode = externalErrorCode;
	}

	/**
	 * Gets the external error description.
	 *
	 * @return the external error description
	 */
	public String getExternalErrorDescription() {
		// The field is mapped from the serialized name "b" by the JsonProperty annotation.
		return externalErrorDescription;
	}

	/**
	 * Sets the external error description.
	 *
	 * @param externalErrorDescription the new external error description
	 */
	public void setExternalErrorDescription(String externalErrorDescription) {
		this.externalErrorDescription = externalErrorDescription;
	}

	
}

package com.lorvolor.android.core.util;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

/**
 * Holds the error the service sends in the body of an error response, with the errors of the
 * external partner, if any.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorInformation {

	/**
	 * Error code sent by the service; null when the body is not an error entity
	 */
	@JsonProperty("a")
	protected String errorCode;

	/**
	 * Description of the error code
	 */
	@JsonProperty("b")
	protected String errorDescription;

	/**
	 * Errors sent by the external partner
	 */
	@JsonProperty("c")
	protected List<ExternalErrorInformation> externalErrorInformation;

	/**
	 * Instantiates a new error information.
	 */
	public ErrorInformation() {

	}

	/**
	 * Gets the error code.
	 *
	 * @return the error code
	 */
	public String getErrorCode() {
		// There are no setters. Jackson fills these protected fields through their JSON names a, b
		// and c.
		return errorCode;
	}

	/**
	 * Gets the error description.
	 *
	 * @return the error description
	 */
	public String getErrorDescription() {
		// This is null when the response body has no b.
		return errorDescription;
	}

	/**
	 * Gets the errors of the external partner.
	 *
	 * @return the external error information
	 */
	public List<ExternalErrorInformation> getExternalErrorInformation() {
		// This is null, not empty, when c is absent. The getter hands out the list as held.
		return externalErrorInformation;
	}

}

/*
 * Spring HTTP server-error exception that marks the service's maintenance mode. It does not extend
 * LorvolorException, so handlers catching LorvolorException do not receive it. Its constructors
 * hand the status, text, body and charset to HttpServerErrorException unchanged.
 */
package com.lorvolor.android.core.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpServerErrorException;

import java.nio.charset.Charset;

/**
 * The maintenance status is signalled by a specific HTTP status value, not by a Lorvolor error
 * code.
 */
public class LorvolorServerMaintenaceModeException extends HttpServerErrorException {

	private static final long serialVersionUID = -8494516346591631080L;
	
	/**
	 * The maintenance signal is the 203 Non-Authoritative Information status, a 2xx success code,
	 * so it has to be compared against this constant and not found by checking for an error
	 * status.
	 */
	public static final HttpStatus SERVER_MAINTENANCE_STATUS_CODE = HttpStatus.NON_AUTHORITATIVE_INFORMATION;

	public LorvolorServerMaintenaceModeException(HttpStatus statusCode) {
		super(statusCode);
	}

	public LorvolorServerMaintenaceModeException(HttpStatus statusCode, String statusText) {
		super(statusCode, statusText);
	}

	public LorvolorServerMaintenaceModeException(HttpStatus statusCode, String statusText,
			byte[] responseBody, Charset responseCharset) {
		super(statusCode, statusText, responseBody, responseCharset);
	}

	

}

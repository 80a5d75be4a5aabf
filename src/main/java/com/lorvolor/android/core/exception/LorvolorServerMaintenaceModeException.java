package com.lorvolor.android.core.exception;

import c.d.c.j;
import c.d.e.a.d;

import java.nio.charset.Charset;

/**
 * The maintenance status is signalled by a specific HTTP status value, not by a Lorvolor error
 * code.
 */
public class LorvolorServerMaintenaceModeException extends d {

	private static final long serialVersionUID = -8494516346591631080L;
	
	/**
	 * Responses carrying this status are treated as maintenance mode, so changing it changes which
	 * responses are recognised.
	 */
	public static final j SERVER_MAINTENANCE_STATUS_CODE = j.NON_AUTHORITATIVE_INFORMATION;

	public LorvolorServerMaintenaceModeException(j statusCode) {
		super(statusCode);
	}

	public LorvolorServerMaintenaceModeException(j statusCode, String statusText) {
		super(statusCode, statusText);
	}

	public LorvolorServerMaintenaceModeException(j statusCode, String statusText,
			byte[] responseBody, Charset responseCharset) {
		super(statusCode, statusText, responseBody, responseCharset);
	}

	

}

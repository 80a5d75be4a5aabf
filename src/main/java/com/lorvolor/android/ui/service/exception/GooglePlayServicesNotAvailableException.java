package com.lorvolor.android.ui.service.exception;

import com.lorvolor.android.core.exception.LorvolorClientException;

/**
 * Thrown when Google Play Services is missing, out of date or disabled on the device; the status
 * code is the one the availability check returned.
 */
public class GooglePlayServicesNotAvailableException extends LorvolorClientException {

	private static final long serialVersionUID = 1L;

	public GooglePlayServicesNotAvailableException(int errorCode) {
		// The status is passed as the code and also appended to the second message.
		super(errorCode, "Google Play Services not available",
				"Google Play Services not available, status " + errorCode);
	}

}

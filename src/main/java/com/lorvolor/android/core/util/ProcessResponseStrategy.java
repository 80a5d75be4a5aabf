package com.lorvolor.android.core.util;

import org.springframework.http.HttpStatus;

import com.lorvolor.android.core.exception.LorvolorServerException;

/**
 * The Class ProcessResponseStrategy.
 */
public class ProcessResponseStrategy {
	
	/** The Constant RESPONSE_OK. */
	private static final int RESPONSE_OK=200;
	
	/**
	 * 204 is accepted as success along with 200.
	 */
	private static final int RESPONSE_OK_NO_CONTENT=204;
	
	/** The Constant UNEXPECTED_ERROR. */
	private static final int UNEXPECTED_ERROR = 700;
	
	/**
	 * Process status.
	 *
	 * @param httpResponseStatus the http response status
	 */
	public static void processStatus(int httpResponseStatus){
		if(httpResponseStatus != RESPONSE_OK && httpResponseStatus != RESPONSE_OK_NO_CONTENT) {
			String statusText;
			try {
				// A status that HttpStatus does not recognise throws here and is reported as 700 instead of
				// the real status.
				HttpStatus statusCode = HttpStatus.valueOf(httpResponseStatus);
				statusText = statusCode.toString();
			}catch (Exception e) {
				throw new LorvolorServerException(UNEXPECTED_ERROR,"Unexepcted Server error","Unexpeced Error Occured on cancel transaction");
			}
			// This message names cancel transaction whatever the call was.
			throw new LorvolorServerException(httpResponseStatus,statusText,"Server error occurred on cancel transaction");
		}
	}

}

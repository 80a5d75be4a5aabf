package com.lorvolor.android.core.exception;

import com.lorvolor.android.core.util.ErrorInformation;

/**
 * A client exception that also carries the service's structured error details; being a
 * LorvolorClientException, existing client-exception catches still receive it.
 */
public class LorvolorEntityReponseException extends LorvolorClientException {

	private static final long serialVersionUID = 1L;

	private ErrorInformation errorInformation;
	
	/**
	 * Constructor
	 * 
	 * @param info
	 */
	public LorvolorEntityReponseException(ErrorInformation info) {
		// This form sets no code, message or description; only the error information is available
		// to callers.
		this.errorInformation = info;
	}

	/**
	 * Constructor
	 * 
	 * @param code
	 * @param message
	 * @param description
	 * @param errorInfomation
	 */
	public LorvolorEntityReponseException(Integer code, String message, String description, ErrorInformation errorInfomation) {
		super(code, message, description);
		this.errorInformation = errorInfomation;		
	}
	
	/**
	 * Get error information from the service.
	 * @return
	 */
	public ErrorInformation getErrorInformation() {
		// May be null when the exception was built without error information or set to null later.
		return errorInformation;
	}
	
	/**
	 * Set error information from the service.
	 */
	public void setErrorInformation(ErrorInformation errorInfomation) {
		this.errorInformation = errorInfomation;
	}

	
}

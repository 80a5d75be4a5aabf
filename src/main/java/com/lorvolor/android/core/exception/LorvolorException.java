package com.lorvolor.android.core.exception;

/**
 * Base of the SDK errors. Unchecked, so it is thrown without a throws clause; it carries a status
 * code, an error message and an error description, and the UI services add the event code of the
 * operation that failed.
 */
public class LorvolorException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private Integer statusCode;

	private String errorMessage;

	private String errorDescription;

	/**
	 * This stays 0 until a UI service calls setEventCode, so 0 means no event code was set.
	 */
	private int eventCode;

	/**
	 * Constructor
	 */
	public LorvolorException() {
	}

	/**
	 * Constructor
	 * @param code
	 * @param message
	 * @param description
	 */
	public LorvolorException(Integer code, String message, String description) {
		// The message is also given to RuntimeException, so getMessage and getErrorMessage return
		// the same text.
		super(message);
		this.statusCode = code;
		this.errorMessage = message;
		this.errorDescription = description;
	}

	/**
	 * Constructor
	 * @param message
	 * @param description
	 */
	public LorvolorException(String message, String description) {
		// No status code is set here, so getStatusCode returns null and callers must check it
		// before unboxing.
		super(message);
		this.errorMessage = message;
		this.errorDescription = description;
	}

	/**
	 * Constructor
	 * @param code
	 * @param message
	 * @param cause
	 */
	public LorvolorException(Integer code, String message, Throwable cause) {
		// The cause is kept for the stack trace. The error description stays null with this
		// constructor.
		super(message, cause);
		this.statusCode = code;
		this.errorMessage = message;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	/**
	 * Set the event code of the operation that failed.
	 * @param eventCode
	 */
	public void setEventCode(int eventCode) {
		this.eventCode = eventCode;
	}

	/**
	 * @return the event code of the operation that failed, as the UI service's listener defines it
	 */
	public int getEventCode() {
		return eventCode;
	}
}

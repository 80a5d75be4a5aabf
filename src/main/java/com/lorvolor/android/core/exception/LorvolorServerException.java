package com.lorvolor.android.core.exception;

/**
 * Server-side failures; callers can tell these from client failures by type rather than code.
 */
public class LorvolorServerException extends LorvolorException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public LorvolorServerException() {}

	/**
	 * Constructor
	 * @param code
	 * @param message
	 * @param description
	 */
	public LorvolorServerException(Integer code, String message, String description) {
		super(code, message,description);
	}
	
	/**
	 * Constructor
	 * @param message
	 * @param description
	 */
	public LorvolorServerException(String message, String description) {
		super(message,description);
	}

}

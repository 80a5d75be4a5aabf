package com.lorvolor.android.core.exception;

/**
 * Extends LorvolorException like the other SDK errors, so one catch of LorvolorException also
 * covers this case.
 */
public class NotImplimentedException extends LorvolorException {

	private static final long serialVersionUID = 1L;

	public NotImplimentedException() {
		super();
	}
	
	public NotImplimentedException(Integer code, String message, String description) {
		super(code, message, description);
	}

	public NotImplimentedException(String message, String description) {
		super(message, description);
	}

}

/*
 * Unchecked exception for SDK setup or initialization failures; it needs no throws clause, and
 * each constructor passes its message or cause straight to RuntimeException.
 */
package com.lorvolor.android.core.exception;

public class ConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 2954342722538951966L;
	
	/**
	 * Constructor
	 */
	public ConfigurationException(){
		// With no arguments a fixed generic message is used, so getMessage is never null for this
		// form.
		super("SDK configuration/initialization error occurred.");
	}
	
	/**
	 * Constructor
	 * @param message
	 * @param cause
	 */
	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor
	 * @param message
	 */
	public ConfigurationException(String message) {
		super(message);
	}

	/**
	 * Constructor
	 * @param cause
	 */
	public ConfigurationException(Throwable cause) {
		super(cause);
	}
}

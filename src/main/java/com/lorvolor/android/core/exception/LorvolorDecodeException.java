package com.lorvolor.android.core.exception;

/**
 * Decode exception class
 *
 */
public class LorvolorDecodeException extends LorvolorException {

	/**
	 * Decode failures use the 2000 range, separate from client codes in the 1000 range.
	 */
	private static final long serialVersionUID = 1L;
	
	/** DECODE_FAILED */
	public static final Integer DECODE_FAILED = 2000; //0x7D0
		
	/**
	 * Constructor
	 */
	public LorvolorDecodeException(){
	}

	/**
	 * Constructor
	 * @param code
	 * @param message
	 * @param description
	 */
	public LorvolorDecodeException(Integer code, String message,String description){
		super(code,message,description);	
	}
	
	/**
	 * Constructor
	 * @param message
	 * @param description
	 */
	public LorvolorDecodeException(String message,String description){
		super(message,description);
	}

}

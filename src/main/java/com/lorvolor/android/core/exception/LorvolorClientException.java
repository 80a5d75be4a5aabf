package com.lorvolor.android.core.exception;

/**
 * Client exception class
 *
 */
public class LorvolorClientException extends LorvolorException {

	/**
	 * Codes below sit in the 1000 range; a gap such as 1011, 1026, 1027 or 1057 to 1058 has no
	 * constant here, so reuse needs care.
	 */
	private static final long serialVersionUID = 1L;

	/** URI IS INVALID */
	public static final Integer INVALID_URI = 1000; // 0x3E8

	/** UNSUPPORTED_PROTOCOL */
	public static final Integer UNSUPPORTED_PROTOCOL = 1001; // 0x3E9

	/** SERVER_ACCESS_EXCEPTION */
	public static final Integer SERVER_ACCESS_EXCEPTION = 1002; // 0x3EA

	/** PARAM_REQUIRED */
	public static final Integer PARAM_REQUIRED = 1003; // 0x3EB

	/** NO_SUCH_ALGORITHM */
	public static final Integer NO_SUCH_ALGORITHM = 1004; // 0x3EC

	/** ENCRYPTION_ERROR_OCCURRED */
	public static final Integer ENCRYPTION_ERROR_OCCURRED = 1005; // 0x3ED

	/** DECRYPTION_ERROR_OCCURRED */
	public static final Integer DECRYPTION_ERROR_OCCURRED = 1006; // 0x3EE

	/** FILE_IO_ERROR */
	public static final Integer FILE_IO_ERROR = 1007; // 0x3EF

	/** CONTEXT_NOT_SET */
	public static final Integer CONTEXT_NOT_SET = 1008; // 0x3F0

	/** REST_CLIENT_ERROR */
	public static final Integer REST_CLIENT_ERROR = 1009; // 0x3F1

	/** PARAM_INVALID */
	public static final Integer PARAM_INVALID = 1010; // 0x3F2

	/** HOST_CONTEXT_REQUIRED */
	public static final Integer HOST_CONTEXT_REQUIRED = 1012; // 0x3F4

	/** DEVICE_TYPE_REQUIRED */
	public static final Integer DEVICE_TYPE_REQUIRED = 1013; // 0x3F5

	/** CAMERA_NOT_STARTED */
	public static final Integer CAMERA_NOT_STARTED = 1014; // 0x3F6

	/** VIEW_DOESNOT_EXIST */
	public static final Integer VIEW_DOESNOT_EXIST = 1015; // 0x3F7

	/** HANDLER_ERROR_OCCURRED */
	public static final Integer HANDLER_ERROR_OCCURRED = 1016; // 0x3F8

	/** INVALID_VIEWFINDER_DIMENSIONS */
	public static final Integer INVALID_VIEWFINDER_DIMENSIONS = 1017; // 0x3F9

	/** ORIENTATION_NOT_SUPORTED */
	public static final Integer ORIENTATION_NOT_SUPORTED = 1018; // 0x3FA

	/** INVALID_IMAGE_URL_LIST */
	public static final Integer INVALID_IMAGE_URL_LIST = 1019; // 0x3FB

	/** INVALID_FINGER_PRINT_KEY */
	public static final Integer INVALID_FINGER_PRINT_KEY = 1020; // 0x3FC

	/** LISTENER_NOT_FOUND */
	public static final Integer LISTENER_NOT_FOUND = 1021; // 0x3FD

	/** INVALID_TIPPING_AMOUNT */
	public static final Integer INVALID_TIPPING_AMOUNT = 1022; // 0x3FE

	/** IMAGE_DOWNLOAD_ERROR */
	public static final Integer IMAGE_DOWNLOAD_ERROR = 1023; // 0x3FF

	/** CAMERA_START_PREVIEW_ERROR */
	public static final Integer CAMERA_START_PREVIEW_ERROR = 1024; // 0x400

	/** CAMERA_AUTO_FOCUS_ERROR */
	public static final Integer CAMERA_AUTO_FOCUS_ERROR = 1025; // 0x401

	/** SOCKET_READ_TIME_OUT */
	public static final Integer SOCKET_READ_TIME_OUT = 1028; // 0x404

	/** SSL_CERTIFICATE_ERROR */
	public static final Integer SSL_CERTIFICATE_ERROR = 1029; // 0x405

	/** Error Populating Domain Object */
	public static final Integer ERROR_POPULATING_DOMAIN_OBJECT = 1050; // 0x41A
	
	/** Encryption related failure during QR code generation operation */
	public static final Integer QR_ENCRYPTION_ERROR_OCCURRED = 1051; // 0x41B
	
	/** No payment accounts defined */
	public static final Integer NO_PAYMENT_ACCOUNTS_DEFINED_ERROR = 1052; // 0x41C
	
	/**
	 * Codes from 1053 on follow the numbering of the documented constants above; new codes should
	 * take an unused value so callers switching on the code stay unambiguous.
	 */
	public static final Integer INVALID_LISTENER_TYPE = 1053; // 0x41D
	
	public static final Integer LOCATION_CLIENT_NOT_FOUND = 1054; // 0x41E
	
	public static final Integer SERVICE_ALREADY_DESTROYED = 1055; // 0x41F
	
	public static final Integer IO_ERROR = 1056; // 0x420
	
	public static final Integer NO_REFUNDABLE_RECEIPTS_ERROR = 1059; // 0x423
	
	/** Password Validation exception occurred*/
	public static final Integer PASSWORD_VALIDATION_ERROR = 1060;//0x424

	/** Constant for the error code: Problem occurred while retrieving device id */
	public static final Integer DEVICE_ID_RETRIEVE_ERROR = 1061; // 0x425

	/**
	 * Constructor
	 */
	public LorvolorClientException() {
	}

	/**
	 * Constructor
	 * @param code
	 * @param message
	 * @param description
	 */
	public LorvolorClientException(Integer code, String message, String description) {
		// Codes are boxed Integer, so compare them with equals rather than == outside the
		// small-value cache range.
		super(code, message, description);
	}

	/**
	 * Constructor
	 * @param message
	 * @param description
	 */
	public LorvolorClientException(String message, String description) {
		super(message, description);
	}
	
	/**
	 * Constructor
	 * @param code
	 * @param message
	 * @param cause
	 */
	public LorvolorClientException(Integer code, String message, Throwable cause) {
		// Only this constructor keeps an underlying cause, so wrap lower-level exceptions with it
		// to preserve the stack trace.
		super(code,message,cause);
	}
}

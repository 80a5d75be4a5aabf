/*
 * Gives codes from the 10001–10099 range a fixed message name and description, for errors in the
 * BLE service provider layer. Both constructors pass empty strings to the parent and then call
 * setErrorMessages. For a known code, that call overwrites the message and description through the
 * inherited setters. An unknown code leaves whatever the parent constructor set from the empty
 * strings.
 */
package com.lorvolor.android.bluetooth.ble;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Exception related to ble service provider.
 *
 */
public class BLEServiceProviderException extends LorvolorException {
    /**
     * A fixed serialVersionUID keeps the serialized form stable from one build to the next.
     */
    private static final long serialVersionUID = 9165440744593328617L;

    public static final int DEFAULT_BLE_LIBRARY_NOT_FOUND = 10001;
    public static final int BLE_SERVICE_PROVIDER_LISTENER_NOT_SET = 10002;
    public static final int BLE_SERVICE_PROVIDER_INIT_ERROR = 10003;
    public static final int BLE_SERVICE_INVOKE_ERROR = 10004;
    public static final int BLE_NOT_SUPPORTED_ERROR = 10005;
    public static final int BLE_NO_SERVICES_DEFINED_ERROR = 10006;

    /**
     * It sits apart from the 10001–10006 run, and the switch in setErrorMessages handles it like
     * any other listed code.
     */
    public static final int BLE_UNKNOWN_ERROR = 10099;

    /**
     * The parent receives empty strings first; setErrorMessages then replaces them for listed
     * codes.
     */
    public BLEServiceProviderException(int statusCode) {
        super(statusCode, "", "");
        this.setErrorMessages(statusCode);
    }

    /**
     * It keeps the underlying cause while the message and description are chosen from the status
     * code, just as in the single-argument form.
     */
    public BLEServiceProviderException(int statusCode, Throwable cause) {
        super(statusCode, "", cause);
        this.setErrorMessages(statusCode);
    }

    /**
     * Because it is private, it runs only from the two constructors, after the parent has recorded
     * the status code.
     */
    private void setErrorMessages(int errorCode) {
        switch (errorCode) {
            case DEFAULT_BLE_LIBRARY_NOT_FOUND:
                setErrorMessage("DEFAULT_BLE_LIBRARY_NOT_FOUND");
                setErrorDescription("Default BLE Library is not available.");
                break;
            case BLE_SERVICE_PROVIDER_LISTENER_NOT_SET:
                setErrorMessage("BLE_SERVICE_PROVIDER_LISTENER_NOT_SET");
                setErrorDescription("IBLEServiceProviderListener is not set with IBLEServiceProvider instance.");
                break;
            case BLE_SERVICE_PROVIDER_INIT_ERROR:
                setErrorMessage("BLE_SERVICE_PROVIDER_INIT_ERROR");
                setErrorDescription("Error occurred in initializing default BLE library.");
                break;
            case BLE_SERVICE_INVOKE_ERROR:
                setErrorMessage("BLE_SERVICE_INVOKE_ERROR");
                setErrorDescription("Error occurred in invoking default BLE library service.");
                break;
            case BLE_NOT_SUPPORTED_ERROR:
                setErrorMessage("BLE_NOT_SUPPORTED_ERROR");
                setErrorDescription("Device is not supporting BLE.");
                break;
            case BLE_NO_SERVICES_DEFINED_ERROR:
                setErrorMessage("BLE_NO_SERVICES_DEFINED_ERROR");
                setErrorDescription("No services defined in the BLE device.");
                break;
            case BLE_UNKNOWN_ERROR:
                setErrorMessage("BLE_UNKNOWN_ERROR");
                setErrorDescription("Unknown BLE error occurred.");
                break;
            // An unlisted code keeps the parent's values.
            default:
                break;
        }
    }
}

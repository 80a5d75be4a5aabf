/*
 * Turns an integer BLE error code into a fixed message name and description. The code is stored
 * with setStatusCode, and the two strings with setErrorMessage and setErrorDescription, all
 * inherited from LorvolorException. Negative codes cover failures raised inside the library, such
 * as a missing characteristic or a lost link. Positive codes mirror status values reported by a
 * GATT server.
 */
package com.lorvolor.android.bluetooth.ble;

import com.lorvolor.android.core.exception.LorvolorException;

public class BLEException extends LorvolorException {

    /**
     * A fixed serialVersionUID keeps the serialized form of this exception stable from one build
     * to the next.
     */
    private static final long serialVersionUID = 8678522000031215199L;

    // GATT Failure/internal errors
    public static final int CHARACTERISTIC_NOT_FOUND       = -1;
    /**
     * The negative values cannot clash with the GATT status codes below, because all of those are
     * positive.
     */
    public static final int UNEXPECTED_DISCONNECT          = -2;
    public static final int SERVICES_DISCOVERY_FAILED      = -3;

    // GATT server status codes
    public static final int GATT_READ_NOT_PERMITTED        = 0x02;
    public static final int GATT_WRITE_NOT_PERMITTED       = 0x03;
    public static final int GATT_INSUFFICIENT_AUTHENTICATION = 0x05;
    public static final int GATT_REQUEST_NOT_SUPPORTED     = 0x06;
    public static final int GATT_INSUFFICIENT_ENCRYPTION   = 0x0f;
    /**
     * It is declared after 0x0f although its value is smaller; the switch in the constructor does
     * not depend on declaration order.
     */
    public static final int GATT_INVALID_ATTRIBUTE_LENGTH  = 0x0d;
    /**
     * Unlike the other status codes, 0x101 (257) does not fit in a single byte.
     */
    public static final int GATT_FAILURE                   = 0x101;

    /**
     * The status code is recorded before the switch runs, so even an unlisted code is kept on the
     * exception.
     */
    public BLEException(int errorCode) {
        super();
        setStatusCode(errorCode);
        switch (errorCode) {
            case GATT_READ_NOT_PERMITTED:
                setErrorMessage("GATT_READ_NOT_PERMITTED");
                setErrorDescription("Read operation not permitted.");
                break;
            case GATT_WRITE_NOT_PERMITTED:
                setErrorMessage("GATT_WRITE_NOT_PERMITTED");
                setErrorDescription("Write operation is not permitted.");
                break;
            case GATT_INSUFFICIENT_AUTHENTICATION:
                setErrorMessage("GATT_INSUFFICIENT_AUTHENTICATION");
                setErrorDescription("Insufficient authentication for a given operation.");
                break;
            case GATT_REQUEST_NOT_SUPPORTED:
                setErrorMessage("GATT_REQUEST_NOT_SUPPORTED");
                setErrorDescription("Provided request not supported.");
                break;
            case GATT_INSUFFICIENT_ENCRYPTION:
                setErrorMessage("GATT_INSUFFICIENT_ENCRYPTION");
                setErrorDescription("Insufficient encryption for a given operation.");
                break;
            case GATT_INVALID_ATTRIBUTE_LENGTH:
                setErrorMessage("GATT_INVALID_ATTRIBUTE_LENGTH");
                setErrorDescription("Write operation exceeds the maximum length of the attribute.");
                break;
            case GATT_FAILURE:
                setErrorMessage("GATT_FAILURE");
                setErrorDescription("GATT operation failed.");
                break;
            case CHARACTERISTIC_NOT_FOUND:
                setErrorMessage("CHARACTERISTIC_NOT_FOUND");
                setErrorDescription("Provided characteristic not found.");
                break;
            case UNEXPECTED_DISCONNECT:
                setErrorMessage("UNEXPECTED_DISCONNECT");
                setErrorDescription("Device disconnected unexpectedly.");
                break;
            case SERVICES_DISCOVERY_FAILED:
                setErrorMessage("SERVICES_DISCOVERY_FAILED");
                setErrorDescription("Services discovery failed.");
                break;
            // An unlisted code leaves the message and description as the no-argument parent
            // constructor set them.
            default:
                break;
        }
    }
    
}

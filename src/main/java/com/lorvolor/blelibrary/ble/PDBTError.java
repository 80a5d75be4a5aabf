package com.lorvolor.blelibrary.ble;

/**
 * <code>PDBTError</code> - BLE error code constant
 */
public class PDBTError {

    /* General BLE error identifiers. */

    /**
     * A general error occurred.
     */
    public static final int PDBLE_GENERAL_FAILURE = 0x0101;

    /**
     * Unexpected device disconnection.
     */
    public static final int PDBLE_UNEXPECTED_DISCONNECTION = -2;

    /**
     * Characteristic not found
     */
    public static final int PDBLE_CHARACTERISTIC_NOT_FOUND = -1;

    /**
     * Failed to discover services.
     */
    public static final int PDBLE_FAILED_TO_DISCOVER_SERVICES = -3;

    /* GATT error identifiers. */

    /**
     * The read request is not permitted on the target characteristic.
     */
    public static final int PDBLE_CHARACTERISTIC_READ_NOT_PERMITTED = 0x2;

    /**
     * The write request is not permitted on the target characteristic.
     */
    public static final int PDBLE_GATT_WRITE_NOT_PERMITTED = 0x3;

    /**
     *  You do not meet the authentication requirements to perform an operation on the
     *  target characteristic.
     */
    public static final int PDBLE_GATT_INSUFFICIENT_AUTHENTICATION = 0x5;

    /**
     * GATT operation failed.
     */
    public static final int PDBLE_GATT_REQUEST_NOT_SUPPORTED = 0x6;

    /**
     * GATT write operation exceeds the maximum length of the attribute.
     */
    public static final int PDBLE_GATT_INVALID_ATTRIBUTE_LENGTH = 0xD;

    /**
     * Insufficient encryption for a given operation
     */
    public static final int PDBLE_GATT_INSUFFICIENT_ENCRYPTION = 0xF;

    /**
     * Holds either a library code, negative or 0x0101, or a GATT status code from 0x2 to 0xF.
     */
    private int _code;
    private PDBTPeripheral _peripheral;

    /**
     * A code that corresponds to the given failure.
     *
     * @return int value from PDBTError properties
     */
    public int getCode() {
        return _code;
    }

    /* Initializes the error with a given code with the target peripheral.
     *
     * @param peripheral: PDBTPeripheral
     * @param code: PDBTError code
     */
    PDBTError(PDBTPeripheral peripheral, int code) {
        // The peripheral may be null; the error keeps whatever it is given.
        _peripheral = peripheral;
        _code = code;
    }

    /**
     * The peripheral device that corresponds to the given failure.
     *
     * @return PDBTPeripheral
     */
    public PDBTPeripheral getPeripheral() {
        return _peripheral;
    }

    /**
     * The description associated with the error code.
     */
    public String getDescription() {
        // Any code not listed, including those the library never defines, falls back to the
        // general failure text.
        switch (_code) {
            // Negative library codes and small GATT codes cannot collide, so one switch covers
            // both families.
            case PDBLE_GENERAL_FAILURE:
                return "A BLE operation failed.";
            case PDBLE_UNEXPECTED_DISCONNECTION:
                return "Device unexpectedly disconnected.";
            case PDBLE_CHARACTERISTIC_NOT_FOUND:
                return "Characteristic not found for service.";
            case PDBLE_FAILED_TO_DISCOVER_SERVICES:
                return "Failed to discover services.";
            case PDBLE_CHARACTERISTIC_READ_NOT_PERMITTED:
                return "The given read request is not supported for this characteristic.";
            case PDBLE_GATT_WRITE_NOT_PERMITTED:
                return "GATT write operation is not permitted.";
            case PDBLE_GATT_INSUFFICIENT_AUTHENTICATION:
                return "Insufficient authentication for a given operation.";
            case PDBLE_GATT_REQUEST_NOT_SUPPORTED:
                // This message for the "request not supported" code reads as a general GATT
                // failure.
                return "A GATT operation failed.";
            case PDBLE_GATT_INVALID_ATTRIBUTE_LENGTH:
                return "A write operation exceeds the maximum length of the attribute.";
            case PDBLE_GATT_INSUFFICIENT_ENCRYPTION:
                return "Insufficient encryption for a given operation.";
            default:
                return "A BLE operation failed.";
        }

    }

}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorvolor.blelibrary.ble;

public class Unused {
}

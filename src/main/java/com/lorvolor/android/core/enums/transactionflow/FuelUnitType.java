/*
 * Volume unit for fuel quantities: gallon or litre.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum FuelUnitType {
	GALLON, LITRE
}

/*
 * Fuel events from pump activation through start, end, cancel and receipt.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum ExternalEventType {
	FUEL_PUMP_ACTIVATED,
	FUEL_START,
	FUEL_END,
	FUEL_PUMP_DEACTIVATED,
	FUEL_SECONDARY_ID_RECEIVED,
	FUEL_CANCELED,
	FUEL_RECEIPT_RECEIVED
}

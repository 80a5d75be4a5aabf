/*
 * Same constants as the loyalty package's accrual enum, but a separate, non-interchangeable type.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum LoyaltyAccrualActivityType {
	EXTERNAL_ACTIVITY,
	ENROLLMENT,
	PURCHASE,
	REFUND,
	VOID_PURCHASE,
	VOID_REFUND
}

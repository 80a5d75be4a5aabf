/*
 * Loyalty accrual activities: enrollment, external activity, purchases, refunds and voids of each.
 */
package com.lorvolor.android.core.enums.loyalty;

public enum LoyaltyAccrualActivityType {
	EXTERNAL_ACTIVITY,
	ENROLLMENT,
	PURCHASE,
	REFUND,
	VOID_PURCHASE,
	VOID_REFUND
}

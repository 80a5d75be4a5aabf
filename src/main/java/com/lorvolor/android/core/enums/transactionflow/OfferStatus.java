/*
 * Offer lifecycle states, including pending redemption, reversal, void and refund stages.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum OfferStatus {
	ACTIVE,

	REDEEMED,

	REDEEM_PENDING,

	EXPIRED,

	CANCELLED,

	REVERSAL_PENDING,

	REVERSAL_FAILED,

	VOID_PENDING,

	REFUND_PENDING;
}

/*
 * Two offer processing points, POS and LORVOLOR, which EligibleOfferType combines as POS_LORVOLOR.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum OfferProcessingPoint {
	POS,

	LORVOLOR
}

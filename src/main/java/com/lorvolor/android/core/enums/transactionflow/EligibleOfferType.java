package com.lorvolor.android.core.enums.transactionflow;

/**
 * POS_LORVOLOR covers both processing points; NONE means no eligible offers.
 */
public enum EligibleOfferType {
	POS, LORVOLOR, POS_LORVOLOR, NONE
}

/*
 * Kinds of checkout token: purchase, refund, offer, cash access and fuel.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum CheckoutTokenType {
	PURCHASE, REFUND, OFFER, CASH_ACCESS, FUEL
}

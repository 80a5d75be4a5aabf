/*
 * Top-level transaction kinds: purchase, refund, cash withdrawal and fuel.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum TransactionType {

	PURCHASE,

	REFUND,

	CASH_WITHDRAWAL,
	FUEL
}

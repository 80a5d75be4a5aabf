/*
 * Finer classification of a transaction, such as sale, cash back, paired or non-paired refund,
 * fuel.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum TransactionSubType {

	PAYMENT,

	REFUND,

	CASH_BACK,

	RETURN,

	SALE,

	EXCHANGE,

	PAYMENT_ON_ACCOUNT,

	REWARD,

	OTHER,

	NON_REFERENCE_REFUND,

	CREDIT,

	NON_PAIRED_REFUND,

	PAIRED_REFUND,

	FUEL
}

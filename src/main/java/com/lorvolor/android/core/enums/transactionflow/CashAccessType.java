/*
 * Withdrawal or deposit; a distinct type from mobilecash CashAccessType despite equal constants.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum CashAccessType {
    WITHDRAWAL,
	DEPOSIT
}

/*
 * Discovery modes for a transaction, including fuel check-in, remote order and cloud-determined.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum DiscoveryType {
	FUEL_CHECK_IN,
	REMOTE_ORDER,
	PURCHASE,
	REFUND,
	EXCHANGE,
	CASH_ACCESS,
	CLOUD_DETERMINED
}

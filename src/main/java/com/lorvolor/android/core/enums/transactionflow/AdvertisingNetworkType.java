/*
 * Source network for advertising: acceptance partner, issuing partner or third party.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum AdvertisingNetworkType {
	ACCEPTANCE_PARTNER, ISSUING_PARTNER, THIRD_PARTY
}

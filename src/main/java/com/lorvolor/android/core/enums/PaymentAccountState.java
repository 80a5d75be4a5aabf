/*
 * Three lifecycle states of a payment account: active, about to expire, expired.
 */
package com.lorvolor.android.core.enums;

public enum PaymentAccountState {
	ACTIVE,
	ABOUT_TO_EXPIRE,
	EXPIRED
}

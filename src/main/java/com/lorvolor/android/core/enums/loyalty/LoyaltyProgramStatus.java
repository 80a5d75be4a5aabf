/*
 * Four states a loyalty program can be in, from pending to expired.
 */
package com.lorvolor.android.core.enums.loyalty;

public enum LoyaltyProgramStatus {
	ACTIVE, SUSPENDED, PENDING, EXPIRED
}

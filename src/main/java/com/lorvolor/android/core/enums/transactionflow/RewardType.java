/*
 * Whether a reward is value-based or tied to specific SKUs.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum RewardType {
	VALUE_BASED,

	SKU_BASED
}

/*
 * Outcome of posting loyalty points: posted, pending, failed or cancelled.
 */
package com.lorvolor.android.core.enums.loyalty;

public enum PointsPostStatus {
	POSTED, PENDING, FAILED, CANCELLED
}

package com.lorvolor.android.core.enums;

/**
 * Enrollment states.
 */

public enum EnrollmentState {

	/**
	 * Start state.
	 */
	@SuppressWarnings("unused")
	START,

	/**
	 * More information required state.
	 */
	@SuppressWarnings("unused")
	MORE_INFO,

	/**
	 * End state.
	 */
	@SuppressWarnings("unused")
    END,

	/**
	 * Expired state.
	 */
	@SuppressWarnings("unused")
	EXPIRED,

	/**
	 * User cancelled
	 */
	@SuppressWarnings("unused")
	USER_CANCELLED
}

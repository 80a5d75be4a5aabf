package com.garroto.synchrony.core.events;

import com.garroto.synchrony.core.models.ServiceResult;

/**
 * Response to cancel.
 */
public final class CancelResult {

	/** True if cancel completed. */
	public boolean cancelled = false;

	/**
	 * @param result
	 *            a result containing the CANCEL_RESULT value
	 */
	public CancelResult(final ServiceResult result) {
		super();
		// cancelled stays false when the key is absent. If the key is present, its value must be a
		// Boolean or the cast throws.
		if (result.values.containsKey("CANCEL_RESULT"))
			this.cancelled = (Boolean) result.values.get("CANCEL_RESULT");
	}

}

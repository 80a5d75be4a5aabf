package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Listener interface for the result of the Cancel transaction service
 */
public interface ICancelTransactionListener {
	/**
	 * This method will be called when the cancellation of the transaction is successful.
	 */
	public void onCancelTransactionSuccess();

	/**
	 * This method will be called if an error occurs while cancelling the Lorvolor transaction.
	 * A Lorvolor exception is passed
	 * 
	 * @param lorvolorException
	 */
	public void onCancelTransactionError(LorvolorException lorvolorException);
}

package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.RefundTransaction;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Listener interface for the refund transaction service
 */
public interface IRefundTransactionListener {

	/**
	 * This method will be called after a refund transaction is successful.
	 * It will receive a RefundTransaction object which corresponds to the result of a refund transaction
	 * 
	 * @param refundTransaction
	 */
	void onRefundTransactionSuccess(RefundTransaction refundTransaction);

	/**
	 * This method will be called only if an error occurs while executing the refund operation.
	 * It will receive a Lorvolor exception to determine the cause of error.
	 * @param lorvolorException
	 */
	void onRefundTransactionError(LorvolorException lorvolorException);
}

package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.RefundRequest;

/**
 * Interface class for handling refund transactions
 */
public interface IRefundTransactionService {

	/**
	 * Use this method to initiate a refund transaction after a consumer
	 * has made a payment at the POS terminal. An instance of the RefundRequest 
	 * should be provided. If the object is not provided, a corresponding Lorvolor
	 * exception will be conveyed to indicate the cause of error
	 * 
	 * @param refundRequest
	 */
	public void refundTransaction(RefundRequest refundRequest);
	
	/**
     * Use this method to set the listener that will receive notifications about the result of the refund
     * operation.
	 * 
	 * @param refundListener
	 */
	public void setRefundTransactionListener(IRefundTransactionListener refundListener);

	/**
	 * Use this method to remove the refund listener.
	 */
	public void removeListener();
}

package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.Payment;

/**
 * Interface class for the process payment service
 */
public interface IProcessPaymentService {

	/**
	 * Use this method to initiate a payment transaction at the POS terminal.
	 * An instance of Payment containing details of the checkout token, product 
	 * information and Lorvolor payment account to be used for the transaction is
	 * required. If the Payment object is not provided, a corresponding Lorvolor 
	 * exception will be conveyed to indicate the cause of the error
	 * 
	 * @param payment
	 */
	public void doPayment(Payment payment);

	/**
	 * Use this method to initiate a split payment transaction. Idea is to split
	 * the tender for the purchase among two or more payment accounts. For e.g, if 
	 * customer has a purchase worth $2000, he could split the amount between gift card 
	 * balance and payment card to complete the transaction.
	 * The listener must be an IProcessSplitPaymentListener.
	 * 
	 * @param payment
	 */
    public void doSplitPayment(com.lorvolor.android.core.domain.splittender.Payment payment);

	/**
     * Use this method to set the listener that will receive notifications about the result of the payment
     * operation.
	 * 
	 * @param paymentListener
	 */
	public void setProcessPaymentListener(IProcessPaymentListener paymentListener);

	/**
     * Use this method to remove the listener, use it to avoid having NPE.
	 */
	public void removeListener();
}

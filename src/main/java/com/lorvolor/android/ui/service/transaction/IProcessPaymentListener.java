package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.PaymentTransaction;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Listener interface for the result of the process payment service
 */
public interface IProcessPaymentListener {
	/**
	 * This method will be called after a payment transaction has succeeded.
	 * It will receive a PaymentTransaction object which corresponds to the result of a payment transaction at the POS
	 * 
	 * @param paymentTransaction
	 */
	void onProcessPaymentSuccess(PaymentTransaction paymentTransaction);

	/**
	 * This method will be called only if an error occurs while executing the payment operation.
	 * A Lorvolor exception is passed in order to give more details about what happened
	 * 
	 * @param lorvolorException
	 */
	void onProcessPaymentError(LorvolorException lorvolorException);
}

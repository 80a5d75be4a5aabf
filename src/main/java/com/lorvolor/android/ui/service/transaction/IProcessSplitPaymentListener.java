package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.splittender.PaymentTransaction;

/**
 * Listener interface for the split payment operation of the process payment service
 */
public interface IProcessSplitPaymentListener extends IProcessPaymentListener {

	/**
	 * This method will be called after a payment transaction with multiple tenders has succeeded.
	 * It will receive a split tender PaymentTransaction object which corresponds to the result of a split transaction.
	 * 
	 * @param paymentTransaction
	 */
    void onProcessSplitPaymentSuccess(PaymentTransaction paymentTransaction);
}

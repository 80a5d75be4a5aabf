package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.PaymentTransaction;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * This is the listener adapter class i.e. IProcessSplitPaymentListener class
 */
public class ProcessPaymentListenerAdapter implements IProcessSplitPaymentListener {

	/**
	 * Empty callbacks let a caller override only what it needs. This class is also an
	 * IProcessSplitPaymentListener, so instances pass the listener type check in doSplitPayment.
	 */
	@Override
	public void onProcessPaymentSuccess(PaymentTransaction paymentTransaction) {
		//Payment Transaction at POS was successful
	}

	@Override
	public void onProcessPaymentError(LorvolorException lorvolorException) {
		//Payment Transaction call was unsuccessful
	}

    @Override
    public void onProcessSplitPaymentSuccess(com.lorvolor.android.core.domain.splittender.PaymentTransaction paymentTransaction) {
        //Split Payment Transaction was successful
    }
}

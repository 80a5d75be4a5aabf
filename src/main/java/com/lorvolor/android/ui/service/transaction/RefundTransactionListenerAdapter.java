package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.RefundTransaction;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * This is the listener adapter class i.e. IRefundTransactionListener class
 */
public class RefundTransactionListenerAdapter implements IRefundTransactionListener {

    /**
     * Both callbacks are empty, so a subclass overrides only the refund outcomes it needs to
     * handle and ignores the other.
     */
    @Override
    public void onRefundTransactionSuccess(RefundTransaction refundTransaction) {
    	//Refund transaction was successful
    }

    @Override
    public void onRefundTransactionError(LorvolorException lorvolorException) {
    	//Refund transaction call was unsuccessful
    }
}

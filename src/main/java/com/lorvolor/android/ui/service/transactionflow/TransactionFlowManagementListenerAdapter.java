package com.lorvolor.android.ui.service.transactionflow;

import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * An adapter class for the listener interface. Methods in this class are empty.
 * Override any callback method for which you want to provide a custom implementation.
 *
 */
public class TransactionFlowManagementListenerAdapter implements ITransactionFlowManagementListener {
    /**
     * Left empty so a subclass only needs to override the callbacks it cares about; an unhandled
     * success is silently dropped.
     */
    @Override
    public void onUpdateTransactionSuccess( TransactionResponse transactionResponse ) {
    }

    @Override
    public void onRetrieveTransactionMetaDataSuccess( TransactionMetaDataResponse transactionMetaDataResponse ) {
    }

    /**
     * Errors are swallowed here unless overridden, so a listener built on this adapter reports
     * nothing on failure by default.
     */
    @Override
    public void onTransactionFlowManagementError( LorvolorException lorvolorException ) {
    }
}

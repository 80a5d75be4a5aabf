package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.Transaction;
import com.lorvolor.android.core.domain.TransactionList;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * This is the listener adapter class i.e. ITransactionHistoryRetrievalListener class
 */
public class TransactionHistoryRetrievalListenerAdapter implements ITransactionHistoryRetrievalListener {

    /**
     * All three callbacks are empty, so a subclass overrides only the list, single-transaction or
     * error result it needs. The list and single-item results arrive through separate callbacks.
     */
    @Override
    public void onTransactionListRetrievalSuccess(TransactionList transactionList) {
    	//Retrieval of a list of transactions was successful
    }

    @Override
    public void onTransactionRetrievalSuccess(Transaction transaction) {
    	//Retrieval of a transaction was successful
    }

    @Override
    public void onTransactionRetrievalError(LorvolorException lorvolorException) {
    	//Retrieval of a transaction was unsuccessful
    }
}

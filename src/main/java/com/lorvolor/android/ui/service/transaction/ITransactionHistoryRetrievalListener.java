package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.Transaction;
import com.lorvolor.android.core.domain.TransactionList;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Listener interface class for the transaction history .
 */
public interface ITransactionHistoryRetrievalListener {

    /**
     * This method will be called after a successful retrieval of list of transactions.
     *
     * @param transactions
     */
    void onTransactionListRetrievalSuccess(TransactionList transactions);

    /**
     * This method will be called after a successful retrieval of transaction details.
     *
     * @param transaction
     */
    void onTransactionRetrievalSuccess(Transaction transaction);

    /**
     * This method will be called if an error occurs.
     *
     * @param lorvolorException
     */
    void onTransactionRetrievalError(LorvolorException lorvolorException);
}

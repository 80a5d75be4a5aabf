package com.lorvolor.android.ui.service.transaction;

import java.util.Date;

/**
 * Interface class for the retrieval of consumer transaction history
 */
public interface ITransactionHistoryRetrievalService {

    /**
     * This method will retrieve all transactions for the entire history.
     *
     * @param page
     * @param numOfTransactions
     */
    void retrieveTransactionHistoryByUser(int page, int numOfTransactions);

    /**
     * This method will retrieve all transactions for the provided time period
     *
     * @param page
     * @param numOfTransactions
     * @param startDate
     * @param endDate
     */
    void retrieveTransactionHistoryByUserAndDate(int page, int numOfTransactions, Date startDate, Date endDate);

    /**
     * This method will retrieve a single transaction
     *
     * @param lorvolorTransactionId
     */
    void retrieveTransaction(String lorvolorTransactionId);

    /**
     * Use this method to set the listener that will receive notifications about the result of this service.
     *
     * @param transactionHistoryRetrievalListener
     */
    void setTransactionHistoryRetrievalListener(ITransactionHistoryRetrievalListener transactionHistoryRetrievalListener);

    /**
     * Use this method to remove the listener, use it to avoid having NPE.
     */
    void removeListener();

}

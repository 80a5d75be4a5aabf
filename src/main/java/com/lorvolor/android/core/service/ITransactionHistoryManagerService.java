package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.Transaction;
import com.lorvolor.android.core.domain.TransactionList;

import java.util.Date;

/**
 * This interface is responsible for exposing the Transaction History Management functionalities to the clients.
 * All the main functionalities are included here defining which type of Transaction History management functionalities
 * can be exercised by the clients.
 */
public interface ITransactionHistoryManagerService {

    /**
     * This service retrieves the transaction for the specified Transaction Id.
     * <p>This service will fetch details of the Transaction along with Source, Payer, Payee Information
     * from the Transaction Identifier.
     * <p/>
     *
     * @param transactionId Mandatory. Id for which the Transaction needs to be retrieved
     * @return transaction object
     */
    public Transaction getTransaction(String transactionId);

    /**
     * This service retrieves the transaction history for the specified Registered User's Id.
     * If startDate and endDate is not specified, then the service will fetch the most recent
     * transactions of the user.
     * <p/>
     *
     * @param userId     Mandatory. Id for which transaction history has to be retrieved
     * @param maxResults Max no of records that will be fetched in the response. A response may contain
     *                   less than maxResults.  If maxResults isn't specified then all the results will be returned.
     *                   Valid ranges are between  1 and maxResults.
     * @return TransactionList
     */
    public TransactionList getTransactionHistoryByUser(int userId, int maxResults);

    /**
     * This service retrieves the transaction history for the specified Registered User's Id.
     * A response may contain less than maxResults.  If maxResults isn't specified then all the results
     * will be returned.
     * <p/>
     *
     * @param userId     Mandatory. Id for which transaction history has to be retrieved
     * @param maxResults Max no of records that will be fetched in a response. A response may contain
     *                   less than maxResults.  If maxResults isn't specified then all the results will be returned.
     *                   Valid ranges are between  1 and maxResults.
     * @param startDate  Range for searching the transactions
     * @param endDate    Range for searching the transactions
     * @return TransactionList
     */
    public TransactionList getTransactionHistoryByUser(int userId,
            int maxResults, Date startDate, Date endDate);

    /**
     * This service retrieves the transaction history for the specified Merchant and Registered User's Id.
     *
     * @param merchantId   Mandatory. MerchantId for which transaction history has to be retrieved
     * @param userId       Mandatory. UserId for which transaction history has to be retrieved
     * @param maxResults   Max no of records that will be fetched in a response. A response may contain
     *                     less than maxResults.  If maxResults isn't specified then all the results will be returned.
     *                     Valid ranges are between  1 and maxResults.
     * @return TransactionList
     */
    public TransactionList getTransactionHistoryByMerchantAndUser(
            String merchantId, int userId, int maxResults);

    /**
     * This service retrieves the transaction history for the specified Merchant and Registered User's Id.
     * If startDate and endDate is not specified, then the service will fetch the most recent
     * transactions of the user.
     * <p/>
     *
     * @param merchantId  Mandatory. MerchantId for which transaction history has to be retrieved
     * @param userId      Mandatory. UserId for which transaction history has to be retrieved
     * @param startDate   Range for searching the transactions
     * @param maxResults  Max no of records that will be fetched in a response. A response may contain
     *                    less than maxResults.  If maxResults isn't specified then all the results will be returned.
     *                    Valid ranges are between  1 and maxResults.
     * @param endDate     Range for searching the transactions
     * @return TransactionList
     */
    public TransactionList getTransactionHistoryByMerchantAndUser(
            String merchantId, int userId, int maxResults, Date startDate, Date endDate);

}

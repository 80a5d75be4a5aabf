/*
 * Forwards transaction-history queries, by user or by merchant and user, with or without a start
 * and end date, straight to the injected service and returns its results unchanged. Unlike the
 * other facades it adds no profiling, logging or argument checks.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.Transaction;
import com.lorvolor.android.core.domain.TransactionList;
import com.lorvolor.android.core.service.ITransactionHistoryManagerService;

import java.util.Date;

/**
 * Marked deprecated, so callers get a compiler warning; behaviour is unaffected.
 */
@Deprecated
public
class TransactionHistoryManagerFacade implements
        ITransactionHistoryManagerFacade {
    /**
     * Every method delegates to this service, set once in the constructor.
     */
    private ITransactionHistoryManagerService transactionDataManagerService;

    public TransactionHistoryManagerFacade(
            ITransactionHistoryManagerService transactionDataManagerService) {
        super();
        this.transactionDataManagerService = transactionDataManagerService;
    }

    /**
     * @param userId
     * @param pageIndex
     * @return TransactionList
     */
    public TransactionList getTransactionHistoryByUser(int userId,
                                                       int pageIndex) {
        return transactionDataManagerService.getTransactionHistoryByUser(
                userId, pageIndex);
    }

    /**
     * @param transactionId
     * @return Transaction
     */
    public Transaction getTransaction(String transactionId) {
        return transactionDataManagerService.getTransaction(transactionId);
    }

    /**
     * Date-range overload; the dates are passed through without null or order checks.
     */
    public TransactionList getTransactionHistoryByUser(int userId,
                                                       int pageIndex, Date startDate, Date endDate) {
        return transactionDataManagerService.getTransactionHistoryByUser(
                userId, pageIndex, startDate, endDate);
    }

    /**
     * Both getget overloads call the service's getTransactionHistoryByMerchantAndUser;
     * merchantCode is passed through unchecked.
     */
    public TransactionList getgetTransactionHistoryByMerchantAndUser(
            String merchantCode, int userId, int pageIndex) {

        return transactionDataManagerService.getTransactionHistoryByMerchantAndUser(
                merchantCode, userId, pageIndex);
    }

    public TransactionList getgetTransactionHistoryByMerchantAndUser(
            String merchantCode, int userId, int pageIndex, Date startDate,
            Date endDate) {
        return transactionDataManagerService.getTransactionHistoryByMerchantAndUser(
                merchantCode, userId, pageIndex, startDate, endDate);
    }
}

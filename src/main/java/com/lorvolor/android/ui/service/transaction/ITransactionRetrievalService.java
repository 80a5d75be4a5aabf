package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.TransactionInformation;

import java.util.Date;
import java.util.List;

/**
 * Interface class for the retrieving transaction-related information
 */
public interface ITransactionRetrievalService {

    /**
     * Default method for retrieving details of a transaction.
     * @param lorvolorTransactionId
     */
    void retrieveTransactionInformation(String lorvolorTransactionId);

    /**
     * Used for retrieving transaction details from the backend.
     * @param lorvolorTransactionId
     * @param paginationIndex
     * @param paginationSize
     * @param startDate
     * @param endDate
     */
    void retrieveTransactionInformation(String lorvolorTransactionId, int paginationIndex, int paginationSize, Date startDate, Date endDate);

    /**
     * Used for retrieving transaction details with split tender info from the backend.
     * @param lorvolorTransactionId
     * @param paginationIndex
     * @param paginationSize
     * @param startDate
     * @param endDate
     */
    void retrieveTransactionDetailsWithSplitTenderInfo(String lorvolorTransactionId, int paginationIndex, int paginationSize, Date startDate, Date endDate);


    /**
     * Use this method to retrieve details of a transaction with split tender info.
     * Specify the number of transactions from a lorvolor transaction id, beginning with
     * the page specified by the pageIndex.
     * @param lorvolorTransactionId
     * @param pageIndex
     * @param paginationSize
     */
    void retrieveTransactionDetailsWithSplitTenderInfo(String lorvolorTransactionId, int pageIndex, int paginationSize);

    /**
     * Use this method to retrieve details of a transaction.
     * Specify the number of transactions from a lorvolor transaction id, beginning with
     * the page specified by the paginationIndex.
     * @param lorvolorTransactionId
     * @param paginationIndex
     * @param paginationSize
     */
    void retrieveTransactionInformation(String lorvolorTransactionId, int paginationIndex, int paginationSize);

    /**
     * Call this method to set the listener object for the transaction retrieval service
     *
     * @param transactionRetrievalListener
     */
    void setTransactionRetrievalListener(ITransactionRetrievalListener transactionRetrievalListener);

    /**
     * Use this method to remove the listener, use it to avoid having NPE.
     */
    void removeListener();

	/**
	 * This method will retrieve the amount for a transaction
	 * 
	 * @param checkoutToken
	 * @param lorvolorTransactionId
	 */
    @Deprecated
	void retrieveTransactionAmount(String checkoutToken,
			String lorvolorTransactionId);


    /* Apply discounts to the paymentAccounts
     * @param paymentAccounts
     * @param transactionInformation
     */
    void applyDiscountsForPaymentAccounts(List<PaymentAccountComplete> paymentAccounts, TransactionInformation transactionInformation);

    /**
     * Remove discounts after applying to paymentAccounts
     * @param paymentAccounts
     */
    void clearDiscountsForPaymentAccounts(List<PaymentAccountComplete> paymentAccounts);

}

package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.Receipt;
import com.lorvolor.android.core.domain.ReceiptList;
import com.lorvolor.android.core.domain.ReceiptSummaryResponseBody;

import java.util.Date;

/**
 * This Service is Responsible for retrieval of Receipt For a TransactionInformation
 */
public interface IReceiptManagerService {

    /**
     * This service retrieves the receipt for the specified identifier.
     *
     * @param receiptId
     * @return Receipt
     */
    @Deprecated
    public Receipt getReceipt(String receiptId);

    /**
     * This service retrieves the transaction history for the the specified registered user's id.
     *
     * @param startIndex
     * @param maxResults
     * @return ReceiptList
     */
    @Deprecated
    public ReceiptList getReceiptsByUser(final int startIndex,
            final int maxResults);

    /**
     * This service retrieves the transaction history for the the specified registered user's id.
     *
     * @param startIndex
     * @param maxResults
     * @param startDate
     * @param endDate
     * @return ReceiptList
     */
    @Deprecated
    public ReceiptList getReceiptsByUser(final int startIndex,
            final int maxResults, final Date startDate, final Date endDate);

    /**
     * This service retrieves the transaction history for the specified merchants and registered users.
     * The expected behavior is to return an empty array if no records are found.
     * @param maxResults     This should be sent as a string to the Service
     * @param merchantId This should be sent as a string to the Service
     * @return ReceiptList
     */
    @Deprecated
    public ReceiptList getReceiptsByMerchant(final String merchantId,
            final String customerId, final int startIndex, final int maxResults);

    /**
     * This service retrieves the transaction history for the specified merchants and registered users.
     * The expected behavior is to return an empty array if no records are found.
     * @param maxResults     This should be sent as a string to the Service
     * @param merchantId This should be sent as a string to the Service
     * @return ReceiptList
     */
    @Deprecated
    public ReceiptList getReceiptsByMerchant(final String merchantId, final String customerId, final int startIndex,
            final int maxResults, final Date startDate, final Date endDate);

    /**
     * This service retrieves all receipts for the the specified merchant id and status.
     *
     * @param merchantId This should be sent as a string to the Service
     * @param searchFilter
     * @param customerId
     * @param maxResults This should be sent as a string to the Service
     * @return ReceiptList
     *
     */
    public ReceiptList getRefundableReceipts(String merchantId, String customerId,
            String searchFilter, int maxResults, int startIndex);

    /**
     * This service retrieves all receipts for the the specified merchant id and status.
     *
     * @param merchantId This should be sent as a string to the Service
     * @param searchFilter
     * @param customerId
     * @param maxResults This should be sent as a string to the Service
     * @return ReceiptList
     *
     */
    public ReceiptList getRefundableReceipts(String merchantId, String customerId,
            String searchFilter, int maxResults, int startIndex, Date startDate, Date endDate);

    /**
     * This service retrieves all split tender receipts for the specified merchant id.
     *
     * @return com.lorvolor.android.core.domain.splittender.ReceiptList
     */
    public com.lorvolor.android.core.domain.splittender.ReceiptList getRefundableReceiptsWithSplitTenderInfo(
            String merchantId, String customerId, String searchFilter, int maxResults, int startIndex);

    /**
     * This service retrieves all split tender receipts for the specified merchant id within a date range.
     *
     * @return com.lorvolor.android.core.domain.splittender.ReceiptList
     */
    public com.lorvolor.android.core.domain.splittender.ReceiptList getRefundableReceiptsWithSplitTenderInfo(
            String merchantId, String customerId, String searchFilter, int maxResults, int startIndex,
            Date startDate, Date endDate);

    /**
     * This is Receipt Details for TransactionInformation
     *
     * @param transactionId Mandatory. Id for the transaction for which Receipt needs to be
     * retrieved
     * @return Receipt
     */
    public com.lorvolor.android.core.domain.transactionflow.Receipt retrieveReceiptDetails(
            String transactionId);

    /**
     * This service retrieves the transaction history for the the specified registered user's id.
     *
     * @param startIndex
     * @param maxResults
     * @return ReceiptSummaryResponseBody
     *
     */
    public ReceiptSummaryResponseBody getReceiptSummary(int startIndex,
            int maxResults);

    /**
     * This service retrieves the transaction history for the the specified registered user's id.
     *
     * @param startIndex
     * @param maxResults
     * @param startDate
     * @param endDate
     * @return ReceiptSummaryResponseBody
     *
     */
    public ReceiptSummaryResponseBody getReceiptSummary(int startIndex,
            int maxResults, Date startDate, Date endDate);

    /**
     * This service retrieves the transaction summary information for the specified registered user.
     * The expected behavior is to return an empty array if no records are found.
     * @param maxResults     This should be sent as a string to the Service
     * @param merchantId This should be sent as a string to the Service
     * @return ReceiptSummaryResponseBody
     *
     */
    public ReceiptSummaryResponseBody getReceiptSummary(String merchantId, String customerId,
            int startIndex, int maxResults);

    /**
     * This service retrieves the transaction summary information for the specified registered user.
     * The expected behavior is to return an empty array if no records are found.
     * @param maxResults     This should be sent as a string to the Service
     * @param merchantId This should be sent as a string to the Service
     * @return ReceiptSummaryResponseBody
     *
     */
    public ReceiptSummaryResponseBody getReceiptSummary(String merchantId, String customerId,
            int startIndex, int maxResults, Date startDate, Date endDate);

    /**
     * This service retrieves all split tender receipts for the the specified registered user's id.
     *
     * @param maxResults
     * @param startIndex
     * @return com.lorvolor.android.core.domain.splittender.ReceiptList
     */
    @Deprecated
    public com.lorvolor.android.core.domain.splittender.ReceiptList getReceiptsByUserWithSplitTenderInfo(
            final int startIndex, final int maxResults);

    /**
     * This service retrieves all split tender receipts for the the specified registered user's id.
     *
     * @param maxResults
     * @param startIndex
     * @param startDate
     * @param endDate
     * @return com.lorvolor.android.core.domain.splittender.ReceiptList
     */
    @Deprecated
    public com.lorvolor.android.core.domain.splittender.ReceiptList getReceiptsByUserWithSplitTenderInfo(
            final int startIndex, final int maxResults, final Date startDate,
            final Date endDate);

    /**
     * This service retrieves the receipt for the specified identifier.
     *
     * @param receiptId
     * @return com.lorvolor.android.core.domain.splittender.Receipt
     */
    @Deprecated
    public com.lorvolor.android.core.domain.splittender.Receipt getReceiptWithSplitTenderInfo(
            String receiptId);

    /**
     * This service retrieves the transaction history for the specified merchants and registered users.
     * The expected behavior is to return an empty array if no records are found.
     * @param maxResults     This should be sent as a string to the Service
     * @param merchantId This should be sent as a string to the Service
     * @return ReceiptList
     */
    @Deprecated
    public com.lorvolor.android.core.domain.splittender.ReceiptList getReceiptsByMerchantWithSplitTenderInfo(
            final String merchantId, final String customerId, final int startIndex, final int maxResults);

    /**
     * This service retrieves the transaction history for the specified merchants and registered users.
     * The expected behavior is to return an empty array if no records are found.
     * @param maxResults     This should be sent as a string to the Service
     * @param merchantId This should be sent as a string to the Service
     * @return com.lorvolor.android.core.domain.splittender.ReceiptList
     */
    @Deprecated
    public com.lorvolor.android.core.domain.splittender.ReceiptList getReceiptsByMerchantWithSplitTenderInfo(
            final String merchantId, final String customerId, final int startIndex, final int maxResults, final Date startDate, final Date endDate);

}

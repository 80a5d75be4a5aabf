package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.Payment;
import com.lorvolor.android.core.domain.PaymentTransaction;
import com.lorvolor.android.core.domain.RefundRequest;
import com.lorvolor.android.core.domain.RefundTransaction;
import com.lorvolor.android.core.domain.TransactionInformation;

import java.util.Date;

/**
 * This interface is responsible for exposing the Transaction Management functionalities to the clients.
 * All the main functionalities are included here defining which type of Transaction management functionalities
 * can be exercised by the clients.
 */
public interface ITransactionManagerService {

    /**
     * This API is used by the client application to invoke the LorvoLor service to make a payment.
     * <p>
     * <br>Payer, Payee and TransactionInformation InputType must be entered
     * <br>Payment InputType may be entered
     * <p>
     *
     * @param pay data to complete a payment
     * @return transaction transaction details
     */
    public PaymentTransaction makePayment(Payment pay);

    /**
     * This API is used by the client application to invoke the LorvoLor service to refund a merchant
     * <p>
     * <br>Payer, Payee, Original Transaction and RefundTransaction InputType must be entered
     * <br>RefundRequest InputType may be entered
     * <p>
     *
     * @param refundRequest data to complete a refundTransaction
     * @return refund transaction details
     */
    public RefundTransaction refundTransaction(RefundRequest refundRequest);


    /**
     * This service enables user to retrieve TransactionInformation details
     *
     * @param transactionId Mandatory. Id for which the Transaction details needs to be retrieved
     * @param maxResult     Max no of line items that will be fetched in the response.
     * @param startIndex    The start index of the first line item to return.
     * @return TransactionInformation details
     */
    public TransactionInformation retrieveTransactionDetails(
            String transactionId, final Integer maxResult, final Integer startIndex);

    /**
     * This service enables user to retrieve TransactionInformation details
     *
     * @param transactionId Mandatory. Id for which the Transaction details needs to be retrieved
     * @param maxResult     Max no of line items that will be fetched in the response.
     * @param startIndex    The start index of the first line item to return.
     * @param startDate     Start of the date range in which the TransactionInformation were created
     * @param endDate       End of the date range in which the TransactionInformation were created
     * @return TransactionInformation details
     */
    public TransactionInformation retrieveTransactionDetails(
            String transactionId, final Integer maxResult, final Integer startIndex,
            final Date startDate, final Date endDate);

    /**
     * This method retrieves the Split Tender TransactionInformation for the specified transaction.
     *
     * @param transactionId Id for which the Transaction details needs to be retrieved
     * @param maxResults   This should be sent as a string to the Service
     * @param startIndex   This should be sent as a string to the Service
     *
     * @return com.lorvolor.android.core.domain.splittender.TransactionInformation object
     */
    public com.lorvolor.android.core.domain.splittender.TransactionInformation
               retrieveTransactionDetailsWithSplitTenderInfo(String transactionId, int maxResults, int startIndex);

    /**
     * This method retrieves the Split Tender TransactionInformation for the specified transaction.
     *
     * @param transactionId Id for which the Transaction details needs to be retrieved
     * @param maxResults   This should be sent as a string to the Service
     * @param startIndex   This should be sent as a string to the Service
     *
     * @return com.lorvolor.android.core.domain.splittender.TransactionInformation object
     */
    public com.lorvolor.android.core.domain.splittender.TransactionInformation retrieveTransactionDetailsWithSplitTenderInfo(
            String transactionId, int maxResults, int startIndex, Date startDate, Date endDate);

    /**
     * This service enables user to retrieve Payment TransactionInformation information
     *
     * @param transactionId Mandatory. Id for which the Transaction details needs to be retrieved
     */
    public TransactionInformation retrieveTransactionDetails(String transactionId);

    /**
     *  This service retrieves the amount due for a given transaction Id.
     *  If the passed transaction id is already cancelled, then the amount
     *  due for the cancelled transaction will be returned.
     *  
     * @param transactionId Mandatory. Id for which amount due information he transaction needs to be retrieved
     * @param userId        Id of the user or delegate making the request
     * @return TransactionInformation details
     */
    public TransactionInformation retrieveTransactionAmount(final String userId, final String transactionId);
    
    /**
     * This api cancels a tansaction for a given transaction Id.
     * 
     * @param userId Id of the user or delegate making the request
     * @param transactionId Mandatory. Id for which transaction details needs to be cancelled
     */
    public void cancelTransaction(final String userId, final String transactionId);

    /**
     * This API is used by the client application to invoke the LorvoLor service to make a split payment.
     * <p>
     * <br>Payer, Payee, SplitSources and TransactionInformation InputType must be entered
     * <br>Payment InputType may be entered
     * <p>
     *
     * @param pay data to complete a payment
     *
     * @return transaction transaction details
     */
    public com.lorvolor.android.core.domain.splittender.PaymentTransaction makeSplitPayment(
            com.lorvolor.android.core.domain.splittender.Payment pay);
}

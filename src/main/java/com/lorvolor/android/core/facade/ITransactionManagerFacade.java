package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.Payment;
import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.PaymentTransaction;
import com.lorvolor.android.core.domain.RefundRequest;
import com.lorvolor.android.core.domain.RefundTransaction;
import com.lorvolor.android.core.domain.TransactionInformation;

import java.util.Date;
import java.util.List;

public interface ITransactionManagerFacade {

	/**
	 * Three overloads take merchantLorvolorId, with or without paging and a date range.
	 */
	public TransactionInformation retrieveTransactionDetails(String merchantLorvolorId);

	public PaymentTransaction makePayment(Payment paymentDetails);

	/**
	 * Applies discounts to the selected accounts using the transaction info.
	 * clearDiscountsForPaymentAccounts undoes this for the same list.
	 */
	public void applyDiscountsForPaymentAccounts(List<PaymentAccountComplete> selectedPaymentAccounts,
			TransactionInformation transactionInfo);

	public void clearDiscountsForPaymentAccounts(List<PaymentAccountComplete> selectedPaymentAccounts);

	public RefundTransaction refundTransaction(RefundRequest refundRequest);

	public TransactionInformation retrieveTransactionDetails(String merchantLorvolorId, int pageNumber,
			int pageSize);
	
	public TransactionInformation retrieveTransactionDetails(String merchantLorvolorId, int pageNumber,
			int pageSize, Date startDate, Date endDate);
	
	/**
	 * Needs both the transaction id and the user id.
	 */
	public void cancelTransaction(String lorvolorTransID, String lorvolorUserID);

	/**
	 * Deprecated; use retrieveTransactionDetails instead.
	 */
	@Deprecated
	public TransactionInformation retrieveTransactionAmount(String userLorvolorId, String transactionLorvolorId);

    /**
     * Method to process Split Tender Payment
     *
     * @param splitPayment
     */
    public com.lorvolor.android.core.domain.splittender.PaymentTransaction makeSplitPayment(com.lorvolor.android.core.domain.splittender.Payment splitPayment);

    /**
     * Method to get List of Transactions Details for the given Lorvolor Transaction ID.
     *
     * @param merchantLorvolorId should contain Lorvolor Transaction ID.
     */
    public com.lorvolor.android.core.domain.splittender.TransactionInformation retrieveTransactionDetailsWithSplitTenderInfo(String merchantLorvolorId, int pageNumber,
                                                                                                                              int pageSize);
    /**
     * Method to get List of Transactions Details for the given Lorvolor Transaction ID.
     *
     * @param merchantLorvolorId should contain Lorvolor Transaction ID.
     * @param startDate          Start Date of Filter Criteria.
     * @param endDate            End Date of Filter Criteria.
     */
    public com.lorvolor.android.core.domain.splittender.TransactionInformation retrieveTransactionDetailsWithSplitTenderInfo(String merchantLorvolorId, int pageNumber,
                                                                                                                              int pageSize, Date startDate, Date endDate);
}

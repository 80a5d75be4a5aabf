/*
 * Drives a step-by-step transaction flow through one chained object. Each setter returns the
 * builder, so the inputs can be set in one expression and finished with submit, which also returns
 * the builder. Outcomes are read back through the getters. The is...Required queries are named
 * after the setters' inputs, so a caller can check each one before submitting. release returns
 * nothing and so ends a chain.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.transactionflow.CashAccessDetail;
import com.lorvolor.android.core.domain.transactionflow.CheckoutToken;
import com.lorvolor.android.core.domain.transactionflow.EligibleOffers;
import com.lorvolor.android.core.domain.transactionflow.FuelAccessDetail;
import com.lorvolor.android.core.domain.transactionflow.FuelTicketDetail;
import com.lorvolor.android.core.domain.transactionflow.OfferParameters;
import com.lorvolor.android.core.domain.transactionflow.ReceiptParameters;
import com.lorvolor.android.core.domain.transactionflow.RefundDetail;
import com.lorvolor.android.core.domain.transactionflow.RefundableReceipts;
import com.lorvolor.android.core.domain.transactionflow.SecondaryIdentifier;
import com.lorvolor.android.core.domain.transactionflow.SiteCheckinDetail;
import com.lorvolor.android.core.domain.transactionflow.SiteLocation;
import com.lorvolor.android.core.domain.transactionflow.TransactionDetail;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaData;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.lorvolor.android.core.enums.transactionflow.TransactionStatus;
import com.lorvolor.android.core.enums.transactionflow.TransactionType;

public interface ITransactionFlowBuilder {

    public ITransactionFlowBuilder setCheckoutToken(CheckoutToken checkoutToken);

    public ITransactionFlowBuilder setCurrentFlowRule(TransactionFlowRule flowRule);

    public ITransactionFlowBuilder setFuelAccessDetails(FuelAccessDetail fuelAccessDetail);

    public ITransactionFlowBuilder setCashAccessDetails(CashAccessDetail cashAccessDetail);

    public ITransactionFlowBuilder setSecondaryId(SecondaryIdentifier secondaryId);

    public ITransactionFlowBuilder setFuelDiscoveryCheckinDetails(SiteCheckinDetail siteCheckinDetail);

    public ITransactionFlowBuilder setRefundDetails(RefundDetail refundDetail);

    public ITransactionFlowBuilder setPaymentConfirmation(boolean isPaymentConfirmation);

    /**
     * Takes zero or more URIs; a call with no arguments passes an empty array, while an explicit
     * null passes a null array.
     */
    public ITransactionFlowBuilder setSelectedPaymentAccountURIs(String... selectedPaymentAccountURI);

    public ITransactionFlowBuilder setTipAmount(double tipAmount);

    public ITransactionFlowBuilder setLorvolorReferenceId(String lorvolorReferenceID);

    /**
     * Same varargs rule as setSelectedPaymentAccountURIs: no arguments means an empty array.
     */
    public ITransactionFlowBuilder setSelectedOfferURIs(String... selectedOfferURIs);

    public ITransactionFlowBuilder setReceiptFilterParameters(ReceiptParameters receiptParameters);

    public ITransactionFlowBuilder setOfferFilterParameters(OfferParameters offerParameters);

    /**
     * Returns the builder rather than a result, so a getter can be chained straight after
     * submitting.
     */
    public ITransactionFlowBuilder submit();

    public void release();

    public CheckoutToken getCheckoutToken();

    public TransactionFlowRule getCurrentFlowRule();

    public EligibleOffers getEligibleOffers();

    public TransactionMetaData getTransactionMetaData();

    public TransactionDetail getTransactionDetail();

    public TransactionStatus getCurrentTransactionStatus();

    public RefundableReceipts getRefundableReceipts();

    public TransactionType getCurrentTransactionType();

    public String getLorvolorReferenceId();

    public SiteLocation getFuelLocationDetails();

    public FuelTicketDetail getFuelTicketDetails();

    /**
     * Takes the wanted id length and returns a SecondaryIdentifier, the same type that
     * setSecondaryId accepts.
     */
    public SecondaryIdentifier generateSecondaryId(int secondaryIdLength);

    /**
     * Unlike the queries below, this one asks whether the current rule is optional rather than
     * whether an input is required.
     */
    public boolean isCurrentFlowRuleOptional();

    public boolean isPaymentAccountsRequired();

    public boolean isCheckoutTokenRequired();

    public boolean isOffersRequired();

    public boolean isPaymentConfirmationRequired();

    public boolean isCashAccessDetailsRequired();

    public boolean isRefundDetailsRequired();

    public boolean isSecondaryIdRequired();

    public boolean isLorvolorReferenceIdRequired();

    /**
     * Returns the same type as ITransactionFlowManagerFacade.updateTransaction, and the next
     * getter matches its retrieveTransactionMetaData.
     */
    public TransactionResponse getTransactionResponse();

    public TransactionMetaDataResponse getTransactionMetaDataResponse();
}

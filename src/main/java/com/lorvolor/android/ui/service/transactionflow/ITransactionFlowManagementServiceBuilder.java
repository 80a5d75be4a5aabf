package com.lorvolor.android.ui.service.transactionflow;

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
import com.lorvolor.android.core.exception.LorvolorException;

/**
 *
 * Transaction flow management service builder is used to build various objects that are associated
 * with the transaction. Some of these objects could be "references". References to objects such as
 * offers and plcc accounts that are used to participate in any given transaction must be passed in
 * this manner. For example:
 *
 * <pre>
 *
 * {@code
 * builder.setSelectedOfferURIs( offerURIs[0], ...,  offerURIs[offerURIs.length -1] );
 * }
 * </pre>
 */
public interface ITransactionFlowManagementServiceBuilder {

    /**
     * Clears the builder instance
     */
    void release();

    /**
     * Submits the entire transaction to complete the transaction flow
     * @param builderSubmitListener the submit listener
     */
    void submit(IBuilderSubmitListener builderSubmitListener);

    /**
     * Returns the current transaction type
     * @return current transaction type
     */
    TransactionType getCurrentTransactionType();

    /**
     * Returns the current transaction status
     * @return current transaction status
     */
    TransactionStatus getCurrentTransactionStatus();

    /**
     * Returns the transaction metadata response
     * @return the transaction metadata response
     */
    TransactionMetaDataResponse getTransactionMetaDataResponse();

    /**
     * Returns the transaction response
     * @return the transaction response
     */
    TransactionResponse getTransactionResponse();

    /**
     * Returns the current transaction rule
     * @return current transaction rule
     */
    TransactionFlowRule getCurrentFlowRule();

    /**
     * Sets the current transaction rule
     * @param currentFlowRule current transaction rule
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setCurrentFlowRule( final TransactionFlowRule currentFlowRule );

    /**
     * Returns true if checkout token's use is determined by the current transaction rule
     * @return true if checkout token is required
     */
    boolean isCheckoutTokenRequired();

    /**
     * Returns the checkout token
     * @return the checkout token
     */
    CheckoutToken getCheckoutToken();

    /**
     * Sets the checkout token
     * @param checkoutToken the checkout token
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setCheckoutToken( final CheckoutToken checkoutToken );

    /**
     * Returns true if Lorvolor reference id can be applied to the current transaction
     * @return true if Lorvolor reference Id can be applied
     */
    boolean isLorvolorReferenceIdRequired();

    /**
     * Returns Lorvolor Reference Id
     * @return maintained as a String in this class
     */
    String getLorvolorReferenceId();

    /**
     * Sets the Lorvolor reference ID
     * @param lorvolorReferenceId the reference ID
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setLorvolorReferenceId( final String lorvolorReferenceId );

    /**
     * Returns the list of refundable receipts. These are not the actual receipt objects, rather
     * the response wrapper for refundable receipts which contains the list of refundable receipts
     * together with the current status of this list.
     * @return the list of refundable receipts as refundable receipts contained in a wrapper that
     * provide the latest status of this list.
     */
    RefundableReceipts getRefundableReceipts();

    /**
     * Sets the receipt filter parameters
     * @param receiptParameters the receipt filter parameters
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setReceiptFilterParameters(final ReceiptParameters receiptParameters);

    /**
     * Returns the list of available/eligible offers. These are not the actual offer objects
     * rather the response wrapper for eligible offers which contains the list of eligible offers
     * together with the current status of this list.
     * @return the list of offers as eligible offers contained in a wrapper that provide the
     * latest status of this list.
     */
    EligibleOffers getEligibleOffers();

    /**
     * Sets the offer filter parameters
     * @param offerParameters the offer filter parameters
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setOfferFilterParameters( final OfferParameters offerParameters );

    /**
     * Returns true if any one or more of the available payment accounts can be applied to
     * the current transaction
     * @return true if payment account can be applied
     */
    boolean isPaymentAccountsRequired();

    /**
     * Sets the selected payment account URIs to participate in the lorvolor transaction flow
     * @param selectedPaymentAccountURIs payment account URIs
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setSelectedPaymentAccountURIs( final String... selectedPaymentAccountURIs );

    /**
     * Returns true if when paying with a PLCC account payment confirmation must be set to true
     * @return true if payment confirmation is required
     */
    boolean isPaymentConfirmationRequired();

    /**
     * Sets the payment confirmation
     * @param paymentConfirmation the payment confirmation
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setPaymentConfirmation( final boolean paymentConfirmation );

    /**
     * Returns true if cash terminal details can be applied to the current transaction
     * @return true if cash access details can be applied
     */
    boolean isCashAccessDetailsRequired();

    /**
     * Sets the cash access details
     * @param cashAccessDetail the cash access details
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setCashAccessDetails( final CashAccessDetail cashAccessDetail );

	/**
	 * Sets the tip amount
	 * @param tipAmount the tip amount
	 * @return the builder
	 */
    ITransactionFlowManagementServiceBuilder setTipAmount( final double tipAmount );

	/**
	 * Returns true if any one or more of the available offers can be applied to the transaction
	 * @return true if any one or more of the available offers can be applied
	 */
    boolean isOffersRequired();

	/**
	 * Sets the selected offer URIs
	 * @param selectedOfferURIs selected offer URIs
	 * @return the builder
	 */
    ITransactionFlowManagementServiceBuilder setSelectedOfferURIs( final String... selectedOfferURIs );

    /**
     * Returns true if the refund details must be applied to continue/complete the current
     * transaction.
     * @return true if refund details is required
     */
    boolean isRefundDetailsRequired();

    /**
     * Sets the refund details
     * @param refundDetail the refund details
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setRefundDetails( final RefundDetail refundDetail );

    /**
     * Returns true every time when the current transaction rule becomes optional. At times when the
     * current transaction type of your payment token is leaf or container the current flow rule becomes
     * optional and a new transaction rule is allowed to become the current transaction flow rule
     * @return true if current flow rule is optional
     */
    boolean isCurrentFlowRuleOptional();

    /**
     * Transaction metadata including the transaction rules, activities, attributes, etc.
     * @return the encapsulating transaction metadata instance
     */
    TransactionMetaData getTransactionMetaData();

    /**
     * Instance that encapsulates the data that maps to the transaction object
     * @return the transaction instance
     */
    TransactionDetail getTransactionDetail();

    /**
     * Returns true if a secondary ID can be applied to the current transaction
     * @return true if secondary id can be applied
     */
    boolean isSecondaryIdRequired();

    /**
     * Given a secondary ID creates a placeholder for that object
     * @param secondaryIdentifier secondary ID object
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setSecondaryId( final SecondaryIdentifier secondaryIdentifier );

    /**
     * Convenience method that returns a secondary identifier based on the given length
     * @param length length by which a secondary identifier is built and returned
     * @return instance of secondary identifier
     */
    SecondaryIdentifier generateSecondaryId( int length );

    /**
     * Sets the checkin time for the current site location
     * @param siteCheckinDetail checkin time for the site
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setFuelDiscoveryCheckinDetails( final SiteCheckinDetail siteCheckinDetail );

    /**
     * Returns the site location details
     * @return site location details
     */
    SiteLocation getFuelLocationDetails();

    /**
     * Sets the fuel access details
     * @param fuelAccessDetail the fuel access details
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder setFuelAccessDetails( final FuelAccessDetail fuelAccessDetail );

    /**
     * Returns the fuel ticket details
     * @return fuel ticket details
     */
    FuelTicketDetail getFuelTicketDetails();

    /**
     * Builder Submit Listener
     * <p/>
     * This will have callback methods for successful and non successful submits
     *
     */
    interface IBuilderSubmitListener {
        /**
         * Called if a submit is successful
         */
        void onSubmitSuccess();

        /**
         * Called if a submit fails.
         * @param lorvolorException Lorvolor exception details
         */
        void onSubmitFail( LorvolorException lorvolorException );
    }

}

package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.lorvolor.android.core.enums.transactionflow.TransactionStatus;

import java.util.List;

/**
 * The Class TransactionResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionResponse {

    /**
     * The transaction status.
     */
    @JsonProperty("a")
    private TransactionStatus transactionStatus;
    /**
     * The transaction meta data.
     */
    @JsonProperty("b")
    private TransactionMetaData transactionMetaData;
    /**
     * The transaction detail.
     */
    @JsonProperty("c")
    private TransactionDetail transactionDetail;
    /**
     * The next executing flow rule.
     */
    @JsonProperty("d")
    private TransactionFlowRule nextExecutingFlowRule;
    /**
     * The current executing flow rule.
     */
    @JsonProperty("e")
    private TransactionFlowRule currentExecutingFlowRule;
    /**
     * The checkout token.
     */
    @JsonProperty("f")
    private CheckoutToken checkoutToken;
    /**
     * The transaction key.
     */
    @JsonProperty("g")
    private TransactionKey transactionKey;

    /**
     * The paymentTransactionPartialPayment.
     */
    @JsonIgnore
    private boolean paymentTransactionPartialPayment;
    /**
     * The nextTransactionFlowRuleSpecification.
     */
    @JsonProperty("h")
    private TransactionFlowRuleSpecification nextTransactionFlowRuleSpecification;
    /**
     * The external events.
     */
    @JsonProperty("i")
    protected List<ExternalEvent> externalEvents;

    /**
     * The getter method for transactionStatus.
     *
     * @return the getter
     */
    public TransactionStatus getTransactionStatus() {
        // Returns null until set. The status is keyed "a" here but "d" in
        // TransactionMetaDataResponse.
        return this.transactionStatus;
    }

    /**
     * The setter method for transactionStatus.
     *
     * @param transactionStatus to be set
     */
    public void setTransactionStatus(final TransactionStatus transactionStatus) {
        // Stores the value as given.
        this.transactionStatus = transactionStatus;
    }

    /**
     * The getter method for transactionMetaData.
     *
     * @return the getter
     */
    public TransactionMetaData getTransactionMetaData() {
        // Returns null until set.
        return this.transactionMetaData;
    }

    /**
     * The setter method for transactionMetaData.
     *
     * @param transactionMetaData the new transaction meta data to be set
     */
    public void setTransactionMetaData(final TransactionMetaData transactionMetaData) {
        // Stores the reference as given.
        this.transactionMetaData = transactionMetaData;
    }

    /**
     * The getter method for transactionDetail.
     *
     * @return the getter
     */
    public TransactionDetail getTransactionDetail() {
        // Returns null until set.
        return this.transactionDetail;
    }

    /**
     * The setter method for transactionDetail.
     *
     * @param transactionDetail to be set
     */
    public void setTransactionDetail(final TransactionDetail transactionDetail) {
        // Stores the reference as given.
        this.transactionDetail = transactionDetail;
    }

    /**
     * The getter method for nextExecutingFlowRule.
     *
     * @return the getter
     */
    public TransactionFlowRule getNextExecutingFlowRule() {
        // Held apart from currentExecutingFlowRule, and nothing in this class keeps the two
        // consistent.
        return this.nextExecutingFlowRule;
    }

    /**
     * The setter method for nextExecutingFlowRule.
     *
     * @param nextExecutingFlowRule the nextExecutingFlowRule
     */
    public void setNextExecutingFlowRule(final TransactionFlowRule nextExecutingFlowRule) {
        // Stores the value as given. Null is accepted.
        this.nextExecutingFlowRule = nextExecutingFlowRule;
    }

    /**
     * The getter method for currentExecutingFlowRule.
     *
     * @return the getter
     */
    public TransactionFlowRule getCurrentExecutingFlowRule() {
        // Returns null until set.
        return this.currentExecutingFlowRule;
    }

    /**
     * The setter method for currentExecutingFlowRule.
     *
     * @param currentExecutingFlowRule the currentExecutingFlowRule
     */
    public void setCurrentExecutingFlowRule(final TransactionFlowRule currentExecutingFlowRule) {
        // Stores the value as given.
        this.currentExecutingFlowRule = currentExecutingFlowRule;
    }

    /**
     * The getter method for CheckoutToken.
     *
     * @return the getter
     */
    public CheckoutToken getCheckoutToken() {
        // Returns null until set.
        return this.checkoutToken;
    }

    /**
     * The setter method for CheckoutToken.
     *
     * @param checkoutToken the checkoutToken
     */
    public void setCheckoutToken(final CheckoutToken checkoutToken) {
        // Stores the reference as given.
        this.checkoutToken = checkoutToken;
    }

    /**
     * The getter method for TransactionKey.
     *
     * @return the getter
     */
    public TransactionKey getTransactionKey() {
        // Returns null until set.
        return this.transactionKey;
    }

    /**
     * The setter method for TransactionKey.
     *
     * @param transactionKey the transactionKey
     */
    public void setTransactionKey(final TransactionKey transactionKey) {
        // Stores the reference as given.
        this.transactionKey = transactionKey;
    }

    /**
     * The getter method for paymentTransactionPartialPayment.
     *
     * @return the getter
     */
    public boolean isPaymentTransactionPartialPayment() {
        // This field carries @JsonIgnore, not @JsonProperty, and is a primitive, so it reads false unless this setter
        // is called.
        return paymentTransactionPartialPayment;
    }

    /**
     * The setter method for paymentTransactionPartialPayment.
     *
     * @param paymentTransactionPartialPayment the paymentTransactionPartialPayment
     */
    public void setPaymentTransactionPartialPayment(final boolean paymentTransactionPartialPayment) {
        // Stores the flag as given. No other member of this class reads or writes it.
        this.paymentTransactionPartialPayment = paymentTransactionPartialPayment;
    }

    /**
     * Gets the nextTransactionFlowRuleSpecification.
     *
     * @return the nextTransactionFlowRuleSpecification
     */
    public TransactionFlowRuleSpecification getNextTransactionFlowRuleSpecification() {
        // Keyed "h" here, while the same type is keyed "k" in TransactionMetaDataResponse. Returns
        // null until set.
        return this.nextTransactionFlowRuleSpecification;
    }

    /**
     * Sets the nextTransactionFlowRuleSpecification.
     *
     * @param nextTransactionFlowRuleSpecification the nextTransactionFlowRuleSpecification
     */
    public void setNextTransactionFlowRuleSpecification(final
                                                        TransactionFlowRuleSpecification
                                                                nextTransactionFlowRuleSpecification) {
        // Stores the reference as given.
        this.nextTransactionFlowRuleSpecification = nextTransactionFlowRuleSpecification;
    }

    /**
     * Gets the external events.
     *
     * @return the external events
     */
    public List<ExternalEvent> getExternalEvents() {
        // The field is protected. This returns the stored list itself, or null when never set.
        return externalEvents;
    }

    /**
     * Sets the external events.
     *
     * @param externalEvents the external events
     */
    public void setExternalEvents(List<ExternalEvent> externalEvents) {
        // Keeps the caller's list reference without copying, so later edits to it show up here.
        this.externalEvents = externalEvents;
    }
}

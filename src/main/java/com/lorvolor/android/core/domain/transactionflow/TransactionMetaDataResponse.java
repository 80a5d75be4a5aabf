package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.DiscoveryType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.lorvolor.android.core.enums.transactionflow.TransactionStatus;

import java.util.List;

/**
 * The Class TransactionMetaDataResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionMetaDataResponse {
    
    /** The refundableReceipts. */
    @JsonProperty("a")
    private RefundableReceipts refundableReceipts;
    
    /** The eligibleOffers. */
    @JsonProperty("b")
    private EligibleOffers eligibleOffers;
    
    /** The transactionMetaData. */
    @JsonProperty("c")
    private TransactionMetaData transactionMetaData;
    
    /** The transactionStatus. */
    @JsonProperty("d")
    private TransactionStatus transactionStatus;
    
    /** The transactionDetail. */
    @JsonProperty("e")
    private TransactionDetail transactionDetail;
    
    /** The nextExecutingFlowRule. */
    @JsonProperty("f")
    private TransactionFlowRule nextExecutingFlowRule;
    
    /** The currentExecutingFlowRule. */
    @JsonProperty("g")
    private TransactionFlowRule currentExecutingFlowRule;
    
    /** The transactionFlowRuleSpecifications. */
    @JsonProperty("h")
    private List<TransactionFlowRuleSpecification> transactionFlowRuleSpecifications;
    
    /** The checkoutToken. */
    @JsonProperty("i")
    private CheckoutToken checkoutToken;

    /** The transactionKey. */
    @JsonProperty("j")
    private TransactionKey transactionKey;
    
    /** The nextTransactionFlowRuleSpecification. */
    @JsonProperty("k")
    private TransactionFlowRuleSpecification nextTransactionFlowRuleSpecification;
    
    /**
     * The discoveryType.
     */
    @JsonProperty("l")
    protected DiscoveryType discoveryType;
    
    /**
     * The external events.
     */
    @JsonProperty("m")
    protected List<ExternalEvent> externalEvents;

    /**
     * Gets the refundableReceipts.
     *
     * @return the refundableReceipts
     */
    public RefundableReceipts getRefundableReceipts() {
        // Returns null until set. This class gives no field a default value.
        return this.refundableReceipts;
    }

    /**
     * Sets the refundableReceipts.
     *
     * @param refundableReceipts the refundableReceipts
     */
    public void setRefundableReceipts(final RefundableReceipts refundableReceipts) {
        // Stores the reference as given. Null is accepted.
        this.refundableReceipts = refundableReceipts;
    }

    /**
     * Gets the eligibleOffers.
     *
     * @return the eligibleOffers
     */
    public EligibleOffers getEligibleOffers() {
        // Returns null until offers are set.
        return this.eligibleOffers;
    }

    /**
     * Sets the eligibleOffers.
     *
     * @param eligibleOffers the eligibleOffers
     */
    public void setEligibleOffers(final EligibleOffers eligibleOffers) {
        // Stores the reference as given, with no copy.
        this.eligibleOffers = eligibleOffers;
    }

    /**
     * Gets the transactionMetaData.
     *
     * @return the transactionMetaData
     */
    public TransactionMetaData getTransactionMetaData() {
        // Returns null until set. Here the metadata field is keyed "c", while in
        // TransactionResponse the same type is keyed "b". Keys are per class.
        return this.transactionMetaData;
    }

    /**
     * Sets the transactionMetaData.
     *
     * @param transactionMetaData the transactionMetaData
     */
    public void setTransactionMetaData(final TransactionMetaData transactionMetaData) {
        // Stores the reference as given.
        this.transactionMetaData = transactionMetaData;
    }

    /**
     * Gets the transactionStatus.
     *
     * @return the transactionStatus
     */
    public TransactionStatus getTransactionStatus() {
        // Returns null until set. This status is keyed "d" here but "a" in TransactionResponse, so
        // the letters must not be copied across classes.
        return this.transactionStatus;
    }

    /**
     * Sets the transactionStatus.
     *
     * @param transactionStatus the transactionStatus
     */
    public void setTransactionStatus(final TransactionStatus transactionStatus) {
        // Stores the value as given. Null is accepted.
        this.transactionStatus = transactionStatus;
    }

    /**
     * Gets the transactionDetail.
     *
     * @return the transactionDetail
     */
    public TransactionDetail getTransactionDetail() {
        // Returns null until set.
        return this.transactionDetail;
    }

    /**
     * Sets the transactionDetail.
     *
     * @param transactionDetail the transactionDetail
     */
    public void setTransactionDetail(final TransactionDetail transactionDetail) {
        // Stores the reference as given.
        this.transactionDetail = transactionDetail;
    }

    /**
     * Gets the nextExecutingFlowRule.
     *
     * @return the nextExecutingFlowRule
     */
    public TransactionFlowRule getNextExecutingFlowRule() {
        // Keyed "f", and kept separate from the current rule keyed "g". The two are never kept in
        // step by this class.
        return this.nextExecutingFlowRule;
    }

    /**
     * Sets the nextExecutingFlowRule.
     *
     * @param nextExecutingFlowRule the nextExecutingFlowRule
     */
    public void setNextExecutingFlowRule(final TransactionFlowRule nextExecutingFlowRule) {
        // Stores the value as given. Nothing here checks it against currentExecutingFlowRule.
        this.nextExecutingFlowRule = nextExecutingFlowRule;
    }

    /**
     * Gets the currentExecutingFlowRule.
     *
     * @return the currentExecutingFlowRule
     */
    public TransactionFlowRule getCurrentExecutingFlowRule() {
        // Returns null until set. It holds no link to nextExecutingFlowRule.
        return this.currentExecutingFlowRule;
    }

    /**
     * Sets the currentExecutingFlowRule.
     *
     * @param currentExecutingFlowRule the currentExecutingFlowRule
     */
    public void setCurrentExecutingFlowRule(final TransactionFlowRule currentExecutingFlowRule) {
        // Stores the value as given.
        this.currentExecutingFlowRule = currentExecutingFlowRule;
    }

    /**
     * Gets the transactionFlowRuleSpecifications.
     *
     * @return the transactionFlowRuleSpecifications
     */
    public List<TransactionFlowRuleSpecification> getTransactionFlowRuleSpecifications() {
        // Returns the stored list itself, not a copy. Changes made through it change this object.
        // Null until set.
        return this.transactionFlowRuleSpecifications;
    }

    /**
     * Sets the transactionFlowRuleSpecifications.
     *
     * @param transactionFlowRuleSpecifications the transactionFlowRuleSpecifications
     */
    public void setTransactionFlowRuleSpecifications(final
    List<TransactionFlowRuleSpecification> transactionFlowRuleSpecifications) {
        // Keeps the caller's list reference, so later edits to that list show up here. Null and
        // empty lists are both stored as given.
        this.transactionFlowRuleSpecifications = transactionFlowRuleSpecifications;
    }

    /**
     * Gets the checkoutToken.
     *
     * @return the checkoutToken
     */
    public CheckoutToken getCheckoutToken() {
        // Returns null until set. Here the token is keyed "i", while in
        // TransactionMetaDataParameters it is keyed "a".
        return this.checkoutToken;
    }

    /**
     * Sets the checkoutToken.
     *
     * @param checkoutToken the checkoutToken
     */
    public void setCheckoutToken(final CheckoutToken checkoutToken) {
        // Stores the reference as given.
        this.checkoutToken = checkoutToken;
    }

    /**
     * Gets the transactionKey.
     *
     * @return the transactionKey
     */
    public TransactionKey getTransactionKey() {
        // Returns null until set.
        return this.transactionKey;
    }

    /**
     * Sets the transactionKey.
     *
     * @param transactionKey the transactionKey
     */
    public void setTransactionKey(final TransactionKey transactionKey) {
        // Stores the reference as given.
        this.transactionKey = transactionKey;
    }

    /**
     * Gets the nextTransactionFlowRuleSpecification.
     *
     * @return the nextTransactionFlowRuleSpecification
     */
    public TransactionFlowRuleSpecification getNextTransactionFlowRuleSpecification() {
        // Keyed "k". This single spec is held apart from the list keyed "h", and neither is
        // derived from the other here.
        return this.nextTransactionFlowRuleSpecification;
    }

    /**
     * Sets the nextTransactionFlowRuleSpecification.
     *
     * @param nextTransactionFlowRuleSpecification the nextTransactionFlowRuleSpecification
     */
    public void setNextTransactionFlowRuleSpecification(final
    TransactionFlowRuleSpecification nextTransactionFlowRuleSpecification) {
        // Stores the reference as given. It does not add the spec to
        // transactionFlowRuleSpecifications.
        this.nextTransactionFlowRuleSpecification = nextTransactionFlowRuleSpecification;
    }

    /**
     * Gets the discovery type.
     *
     * @return the discovery type
     */
    public DiscoveryType getDiscoveryType() {
        // The field is protected, so subclasses in other packages can reach it without this
        // getter. Null until set.
        return discoveryType;
    }

    /**
     * Sets the discovery type.
     *
     * @param discoveryType the new discovery type
     */
    public void setDiscoveryType(DiscoveryType discoveryType) {
        // Stores the value as given. Null is accepted.
        this.discoveryType = discoveryType;
    }

    /**
     * Gets the external events.
     *
     * @return the external events
     */
    public List<ExternalEvent> getExternalEvents() {
        // Returns the stored list itself, not a copy. Callers must handle null, since the field
        // has no default.
        return externalEvents;
    }

    /**
     * Sets the external events.
     *
     * @param externalEvents the external events
     */
    public void setExternalEvents(List<ExternalEvent> externalEvents) {
        // Keeps the caller's list reference without copying, so later edits to that list show up
        // here.
        this.externalEvents = externalEvents;
    }
}

package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.DiscoveryType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;

/**
 * The Class TransactionMetaDataParameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionMetaDataParameters {
    /**
     * The checkout token.
     */
    @JsonProperty("a")
    private CheckoutToken checkoutToken;
    /**
     * The transaction key.
     */
    @JsonProperty("b")
    private TransactionKey transactionKey;
    /**
     * The Receipt parameters.
     */
    @JsonProperty("c")
    private ReceiptParameters receiptParameters;
    /**
     * The offer parameters.
     */
    @JsonProperty("d")
    private OfferParameters offerParameters;
    /**
     * The execution flow rule
     */
    @JsonProperty("e")
    private TransactionFlowRule executingFlowRule;
    /**
     * The transaction flow rule specification.
     */
    @JsonIgnore
    private TransactionFlowRuleSpecification transactionFlowRuleSpecification;
    /**
     * the discovery type
     */
    @JsonProperty("f")
    private DiscoveryType discoveryType;
    
    @JsonProperty("g")
    private SiteCheckinDetail siteCheckinDetail;

    /**
     * The getter method for CheckoutToken.
     *
     * @return the getter
     */
    public CheckoutToken getCheckoutToken() {
        // Returns null until a token is set, because nothing in this class gives the field a
        // default.
        return this.checkoutToken;
    }

    /**
     * The setter method for CheckoutToken.
     *
     * @param checkoutToken the checkoutToken
     */
    public void setCheckoutToken(final CheckoutToken checkoutToken) {
        // Stores the reference as given. Passing null clears any token set before.
        this.checkoutToken = checkoutToken;
    }

    /**
     * The getter method for transaction key.
     *
     * @return the getter
     */
    public TransactionKey getTransactionKey() {
        // Returns null until a key is set.
        return this.transactionKey;
    }

    /**
     * The setter method for transaction key.
     *
     * @param transactionKey the transactionKey
     */
    public void setTransactionKey(final TransactionKey transactionKey) {
        // Stores the reference as given. Later changes made through the caller's object show up
        // here.
        this.transactionKey = transactionKey;
    }

    /**
     * The getter method for Receipt parameters.
     *
     * @return the getter
     */
    public ReceiptParameters getReceiptParameters() {
        // Returns null until receipt parameters are set.
        return this.receiptParameters;
    }

    /**
     * The setter method for Receipt parameters.
     *
     * @param receiptParameters the receiptParameters
     */
    public void setReceiptParameters(final ReceiptParameters receiptParameters) {
        // Stores the reference as given, with no copy and no null check.
        this.receiptParameters = receiptParameters;
    }

    /**
     * The getter method for offer parameters.
     *
     * @return the offer parameters
     */
    public OfferParameters getOfferParameters() {
        // Returns null until offer parameters are set.
        return this.offerParameters;
    }

    /**
     * The setter method for offer parameters.
     *
     * @param offerParameters the offerParameters
     */
    public void setOfferParameters(final OfferParameters offerParameters) {
        // Stores the reference as given. Null is accepted and clears the field.
        this.offerParameters = offerParameters;
    }

    /**
     * The getter method for executingFlowRule.
     *
     * @return the getter
     */
    public TransactionFlowRule getExecutingFlowRule() {
        // Returns null until a rule is set. This field is filled only through the setter below.
        return this.executingFlowRule;
    }

    /**
     * The setter method for executingFlowRule.
     *
     * @param executionFlowRule the executionFlowRule
     */
    public void setExecutingFlowRule(final TransactionFlowRule executionFlowRule) {
        // The parameter is named executionFlowRule but writes executingFlowRule. Rename both
        // together or neither.
        this.executingFlowRule = executionFlowRule;
    }

    /**
     * The getter method for transaction flow rule specification.
     *
     * @return the getter
     */
    public TransactionFlowRuleSpecification getTransactionFlowRuleSpecification() {
        // This field carries @JsonIgnore and no @JsonProperty letter, unlike the fields keyed "a" to "g". It stays
        // null unless this setter is called.
        return this.transactionFlowRuleSpecification;

    }

    /**
     * The setter method for transaction flow rule specification.
     *
     * @param transactionFlowRuleSpecification the transaction flow rule specification
     */
    public void setTransactionFlowRuleSpecification(final TransactionFlowRuleSpecification transactionFlowRuleSpecification) {
        // Stores the reference as given. No other member of this class reads or writes the field.
        this.transactionFlowRuleSpecification = transactionFlowRuleSpecification;
    }

    /**
     * Returns null until a discovery type is set.
     */
    public DiscoveryType getDiscoveryType() {
        return discoveryType;
    }

    /**
     * Stores the value as given. Null is accepted.
     */
    public void setDiscoveryType(DiscoveryType discoveryType) {
        this.discoveryType = discoveryType;
    }

	/**
	 * Returns null until a detail is set. Its field is keyed "g", the last letter used in this
	 * class.
	 */
	public SiteCheckinDetail getSiteCheckinDetail() {
		return siteCheckinDetail;
	}

	/**
	 * Stores the reference as given, with no copy.
	 */
	public void setSiteCheckinDetail(SiteCheckinDetail siteCheckinDetail) {
		this.siteCheckinDetail = siteCheckinDetail;
	}

}

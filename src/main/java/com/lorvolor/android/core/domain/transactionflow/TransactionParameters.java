package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;

import java.util.List;

/**
 * The Class TransactionParameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionParameters {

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
     * The payment accounts.
     */
    @JsonProperty("c")
    private List<String> paymentAccounts;
    /**
     * The execution flow rule
     */
    @JsonProperty("e")
    private TransactionFlowRule executingFlowRule;
    /**
     * The customer confirmation for POS requested payments.
     */
    @JsonProperty("d")
    private boolean customerConfirmationForPOSRequestedPayments;
    /**
     * The cashAccessDetail.
     */
    @JsonProperty("f")
    private CashAccessDetail cashAccessDetail;
    /**
     * The tip amount.
     */
    @JsonProperty("g")
    private double tipAmount;
    /**
     * The offers.
     */
    @JsonProperty("h")
    private List<String> offers;
    /**
     * The refundDetail.
     */
    @JsonProperty("i")
    private RefundDetail refundDetail;
	/**
	 * The transaction flow rule specification.
	 */
	@JsonIgnore
	private TransactionFlowRuleSpecification transactionFlowRuleSpecification;

	/**
	 * The secondary identifier.
	 */
	@JsonProperty("j")
	private SecondaryIdentifier secondaryIdentifier;

    /**
     * The fuelAccessDetail.
     */
    @JsonProperty("k")
    private FuelAccessDetail fuelAccessDetail;
	/**
	 * The getter method for CheckoutToken.
	 * 
	 * @return the getter
	 */
	public CheckoutToken getCheckoutToken() {
		// Returns null until set. Object fields in this class have no default values.
		return this.checkoutToken;
	}

	/**
	 * The setter method for CheckoutToken.
	 * 
	 * @param checkoutToken
	 *            the checkoutToken
	 */
	public void setCheckoutToken(final CheckoutToken checkoutToken) {
		// Stores the reference as given.
		this.checkoutToken = checkoutToken;
	}

	/**
	 * The getter method for transaction key.
	 * 
	 * @return the getter
	 */
	public TransactionKey getTransactionKey() {
		// Returns null until set.
		return this.transactionKey;
	}

	/**
	 * The setter method for transaction key.
	 * 
	 * @param transactionKey
	 *            the transactionKey
	 */
	public void setTransactionKey(final TransactionKey transactionKey) {
		// Stores the reference as given.
		this.transactionKey = transactionKey;
	}

	/**
	 * The getter method for payment Accounts.
	 * 
	 * @return the getter
	 */
	public List<String> getPaymentAccounts() {
		// Returns the stored list itself. Changes made through it change this object. Null until
		// set.
		return this.paymentAccounts;
	}

	/**
	 * The setter method for payment Accounts.
	 * 
	 * @param paymentAccounts
	 *            the paymentAccounts
	 */
	public void setPaymentAccounts(final List<String> paymentAccounts) {
		// Keeps the caller's list reference, so later edits to it show up here. Null and empty
		// lists are both stored.
		this.paymentAccounts = paymentAccounts;
	}

	/**
	 * Checks if is customer confirmation for pos requested payments.
	 * 
	 * @return true, if is customer confirmation for pos requested payments
	 */
	public boolean isCustomerConfirmationForPOSRequestedPayments() {
		// The field is a primitive, so this returns false when never set. "Not set" and "set to
		// false" cannot be told apart.
		return customerConfirmationForPOSRequestedPayments;
	}

	/**
	 * The setter method for customerConfirmationForPOSRequestedPayments.
	 * 
	 * @param customerConfirmationForPOSRequestedPayments
	 *            the customerConfirmationForPOSRequestedPayments
	 */
	public void setCustomerConfirmationForPOSRequestedPayments(
			final boolean customerConfirmationForPOSRequestedPayments) {
		// Stores the flag as given. The field is keyed "d" but is declared after the field keyed
		// "e". Keep each key with its field when reordering.
		this.customerConfirmationForPOSRequestedPayments = customerConfirmationForPOSRequestedPayments;
	}

	/**
	 * The getter method for executingFlowRule.
	 * 
	 * @return the getter
	 */
	public TransactionFlowRule getExecutingFlowRule() {
		// Returns null until set. The field is keyed "e" though it is declared before "d".
		return this.executingFlowRule;
	}

	/**
	 * The setter method for executingFlowRule.
	 * 
	 * @param executionFlowRule
	 *            the executionFlowRule
	 */
	public void setExecutingFlowRule(final TransactionFlowRule executionFlowRule) {
		// The parameter is named executionFlowRule but writes executingFlowRule.
		this.executingFlowRule = executionFlowRule;
	}

	/**
	 * Gets the cash access detail.
	 * 
	 * @return the cash access detail
	 */
	public CashAccessDetail getCashAccessDetail() {
		// Returns null until set.
		return cashAccessDetail;
	}

	/**
	 * Sets the cash access detail.
	 * 
	 * @param cashAccessDetail
	 *            the new cash access detail
	 */
	public void setCashAccessDetail(final CashAccessDetail cashAccessDetail) {
		// Stores the reference as given.
		this.cashAccessDetail = cashAccessDetail;
	}

	/**
	 * Gets the tip amount.
	 * 
	 * @return the tip amount
	 */
	public double getTipAmount() {
		// A primitive double, so this returns 0.0 when never set. A tip of zero and no tip read
		// the same.
		return tipAmount;
	}

	/**
	 * Sets the tip amount.
	 * 
	 * @param tipAmount
	 *            the new tip amount
	 */
	public void setTipAmount(final double tipAmount) {
		// Stored as given, with no range or sign check. Being a double, values such as 0.1 are
		// held only approximately.
		this.tipAmount = tipAmount;
	}

	/**
	 * Gets the offers.
	 * 
	 * @return the offers
	 */
	public List<String> getOffers() {
		// Returns the stored list itself, not a copy. Null until set.
		return offers;
	}

	/**
	 * Sets the offers.
	 * 
	 * @param offers
	 *            the new offers
	 */
	public void setOffers(final List<String> offers) {
		// Keeps the caller's list reference. Duplicate and empty entries are kept as given.
		this.offers = offers;
	}

	/**
	 * Gets the refund detail.
	 * 
	 * @return the refund detail
	 */
	public RefundDetail getRefundDetail() {
		// Returns null until set.
		return refundDetail;
	}

	/**
	 * Sets the refund detail.
	 * 
	 * @param refundDetail
	 *            the new refund detail
	 */
	public void setRefundDetail(final RefundDetail refundDetail) {
		// Stores the reference as given.
		this.refundDetail = refundDetail;
	}

	/**
	 * The getter method for transaction flow rule specification.
	 * 
	 * @return the getter
	 */
	public TransactionFlowRuleSpecification getTransactionFlowRuleSpecification() {
		// This field carries @JsonIgnore and no @JsonProperty letter, unlike its neighbours. It stays null until this
		// setter is called.
		return this.transactionFlowRuleSpecification;

	}

	/**
	 * The setter method for transaction flow rule specification.
	 * 
	 * @param transactionFlowRuleSpecification
	 *            the transaction flow rule specification
	 */
	public void setTransactionFlowRuleSpecification(
			final TransactionFlowRuleSpecification transactionFlowRuleSpecification) {
		// Stores the reference as given.
		this.transactionFlowRuleSpecification = transactionFlowRuleSpecification;
	}

	/**
	 * The getter method for secondary identifier.
	 *
	 * @return the secondary identifier
	 */
	public SecondaryIdentifier getSecondaryIdentifier() {
		// Keyed "j", declared after the @JsonIgnore field. Returns null until set.
		return this.secondaryIdentifier;

	}

	/**
	 * The setter method for secondary identifier.
	 *
	 * @param secondaryIdentifier
	 *            the secondary identifier
	 */
	public void setSecondaryIdentifier(
			final SecondaryIdentifier secondaryIdentifier) {
		// Stores the reference as given.
		this.secondaryIdentifier = secondaryIdentifier;
	}

    /**
     * Keyed "k", the last letter used in this class. Returns null until set.
     */
    public FuelAccessDetail getFuelAccessDetail() {
        return fuelAccessDetail;
    }

    /**
     * Stores the reference as given. Null is accepted.
     */
    public void setFuelAccessDetail(FuelAccessDetail fuelAccessDetail) {
        this.fuelAccessDetail = fuelAccessDetail;
    }
}

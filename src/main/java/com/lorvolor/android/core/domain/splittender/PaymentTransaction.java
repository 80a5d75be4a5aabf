package com.lorvolor.android.core.domain.splittender;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.domain.Offer;

import java.util.ArrayList;
import java.util.List;

/**
 * This entity represents Payment Transaction information.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PaymentTransaction {
	private String paymentAccountUri;
	private TransactionInformation transactionInformation;
	private String transactionId;
	private PaymentResult paymentResult;
	/**
	 * No default is set, so this stays null until set, unlike redemptionFailedOffers.
	 */
	private List<PaymentResult> previousPaymentResults;
	/**
	 * Starts as an empty list so the getter returns non-null by default, but
	 * setRedemptionFailedOffers(null) can still make it null.
	 */
	private List<Offer> redemptionFailedOffers = new ArrayList<Offer>(0);
	@JsonIgnore
	private boolean partialPayment;

	/**
	 * @return the paymentAccountUri
	 */
	public String getPaymentAccountUri() {
		return paymentAccountUri;
	}

	/**
	 * @param paymentAccountUri the paymentAccountUri to set
	 */
	public void setPaymentAccountUri(String paymentAccountUri) {
		this.paymentAccountUri = paymentAccountUri;
	}

	/**
	 * @return the transactionInformation
	 */
	public TransactionInformation getTransactionInformation() {
		return transactionInformation;
	}

	/**
	 * @param transactionInformation the transactionInformation to set
	 */
	public void setTransactionInformation(TransactionInformation transactionInformation) {
		this.transactionInformation = transactionInformation;
	}

	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * @param transactionId the transactionId to set
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	
	public PaymentResult getPaymentResult() {
		return paymentResult;
	}

	public void setPaymentResult(PaymentResult paymentResult) {
		this.paymentResult = paymentResult;
	}

	public List<PaymentResult> getPreviousPaymentResults() {
		return previousPaymentResults;
	}

	public void setPreviousPaymentResults(List<PaymentResult> previousServerOrderActionResults) {
		this.previousPaymentResults = previousServerOrderActionResults;
	}
		
	/**
	 * Gets the offers whose redemption failed.
	 * 
	 * @return redemptionFailedOffers
	 */
	public List<Offer> getRedemptionFailedOffers() {
		return redemptionFailedOffers;
	}

	/**
	 * Sets the offers whose redemption failed.
	 * 
	 * @param redemptionFailedOffers
	 */
	public void setRedemptionFailedOffers(List<Offer> redemptionFailedOffers) {
		this.redemptionFailedOffers = redemptionFailedOffers;
	}

	/**
	 * Whether this is a partial payment.
	 * 
	 * @return the isPartialPayment
	 */
	public boolean isPartialPayment() {
		return partialPayment;
	}

	/**
	 * @param partialPayment the isPartialPayment to set
	 */
	public void setPartialPayment(boolean partialPayment) {
		this.partialPayment = partialPayment;
	}

}

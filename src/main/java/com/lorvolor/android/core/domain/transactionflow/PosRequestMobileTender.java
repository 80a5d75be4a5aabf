package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Represents PosRequestMobileTender object
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PosRequestMobileTender {

	/**
	 * Represents paymentAccountTypeUri
	 */
	@JsonProperty("a")
	private String paymentAccountTypeUri;

	/**
	 * Represents paymentAccountNetworkTypeUri
	 */
	@JsonProperty("b")
	private String paymentAccountNetworkTypeUri;

	/**
	 * Represents amount
	 */
	@JsonProperty("c")
	private double amount;

	/**
	 * Represents currency code
	 */
	@JsonProperty("d")
	private String currencyCode;

	/**
	 * Gets paymentAccountTypeUri
	 * 
	 * @return paymentAccountTypeUri
	 */
	public String getPaymentAccountTypeUri() {
		return paymentAccountTypeUri;
	}

	/**
	 * set paymentAccountTypeUri
	 * 
	 * @param paymentAccountTypeUri
	 *            paymentAccountTypeUri to set
	 */
	public void setPaymentAccountTypeUri(final String paymentAccountTypeUri) {
		this.paymentAccountTypeUri = paymentAccountTypeUri;
	}

	/**
	 * Gets paymentAccountNetworkTypeUri
	 * 
	 * @return paymentAccountNetworkTypeUri
	 */
	public String getPaymentAccountNetworkTypeUri() {
		return paymentAccountNetworkTypeUri;
	}

	/**
	 * set paymentAccountNetworkTypeUri
	 * 
	 * @param paymentAccountNetworkTypeUri
	 *            paymentAccountNetworkTypeUri to set
	 */
	public void setPaymentAccountNetworkTypeUri(final String paymentAccountNetworkTypeUri) {
		this.paymentAccountNetworkTypeUri = paymentAccountNetworkTypeUri;
	}

	/**
	 * Gets amount
	 * 
	 * @return the amount
	 */
	public double getAmount() {
		// This is a double, so fractional currency values may not be exact. It is 0 until set.
		return amount;
	}

	/**
	 * set amount
	 * 
	 * @param amount
	 *            amount to set
	 */
	public void setAmount(final double amount) {
		this.amount = amount;
	}

	/**
	 * Gets currency code
	 * 
	 * @return the currency code
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * set currency code
	 * 
	 * @param currencyCode
	 *            currency code to set
	 */
	public void setCurrencyCode(final String currencyCode) {
		this.currencyCode = currencyCode;
	}
}

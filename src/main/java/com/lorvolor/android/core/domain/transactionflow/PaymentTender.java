/*
 * Carries a tender's account type, network type and split-payment flag under JSON keys a, b and c,
 * with unknown keys ignored on read. TenderType extends this class and can copy these three values
 * from another instance.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentTender {

	@JsonProperty("a")
	private PaymentAccountType paymentAccountType;

	@JsonProperty("b")
	private PaymentAccountNetworkType paymentAccountNetworkType;

	/**
	 * This is a primitive, so it reads false when key c is missing from the JSON or the flag was
	 * never set.
	 */
	@JsonProperty("c")
	private boolean splitPaymentEnabled;

	public PaymentAccountType getPaymentAccountType() {
		return paymentAccountType;
	}

	public void setPaymentAccountType(final PaymentAccountType paymentAccountType) {
		this.paymentAccountType = paymentAccountType;
	}

	public PaymentAccountNetworkType getPaymentAccountNetworkType() {
		return paymentAccountNetworkType;
	}

	public void setPaymentAccountNetworkType(final PaymentAccountNetworkType paymentAccountNetworkType) {
		this.paymentAccountNetworkType = paymentAccountNetworkType;
	}

	public boolean isSplitPaymentEnabled() {
		return splitPaymentEnabled;
	}

	public void setSplitPaymentEnabled(final boolean splitPaymentEnabled) {
		this.splitPaymentEnabled = splitPaymentEnabled;
	}

}

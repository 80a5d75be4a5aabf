/*
 * Holds a payment instrument mapped to JSON: an account URI, a tender and a list of additional
 * data, each under a one-letter key, with unknown keys ignored on read. The tender can be reached
 * two ways: as the stored PaymentTender, or as a new TenderType copied from it.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentInstrument {

	@JsonProperty("a")
	private String paymentAccountUri;

	@JsonProperty("b")
	private PaymentTender paymentTender;

	@JsonProperty("c")
	private List<AdditionalData> additionalData;

	public String getPaymentAccountUri() {
		return paymentAccountUri;
	}

	public void setPaymentAccountUri(final String paymentAccountUri) {
		this.paymentAccountUri = paymentAccountUri;
	}

	/**
	 * Builds a new TenderType on each call by copying the tender's three values, so setters on the
	 * returned object leave the stored tender unchanged. Returns null when no tender is set.
	 */
	public TenderType getTenderType() {
		return paymentTender == null ? null : new TenderType(paymentTender);
	}

	/**
	 * Stores the argument itself, since TenderType extends PaymentTender, so getPaymentTender then
	 * returns this same object.
	 */
	public void setTenderType(final TenderType paymentTender) {
		this.paymentTender = paymentTender;
	}

	public List<AdditionalData> getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(final List<AdditionalData> additionalData) {
		this.additionalData = additionalData;
	}

	public PaymentTender getPaymentTender() {
		return paymentTender;
	}

	public void setPaymentTender(final PaymentTender paymentTender) {
		this.paymentTender = paymentTender;
	}
}

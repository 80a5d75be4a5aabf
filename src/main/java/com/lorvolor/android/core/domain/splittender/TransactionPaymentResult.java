/*
 * Carries the outcome of one payment or refund as bound from JSON, with no logic beyond accessors.
 */
package com.lorvolor.android.core.domain.splittender;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Properties without a matching field are ignored during binding rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionPaymentResult {
	
	/**
	 * The amount stays a String; nothing here parses it, so callers decide how to read its number
	 * format.
	 */
	private String paidOrRefundAmount;
	private String lorvolorReferenceId;
	private String paymentAccountURI;
	private String paymentAccountTypeUri;
	/**
	 * Kept as an unparsed String, unlike the Date fields elsewhere that go through the custom date
	 * serializers.
	 */
	private String paidOrRefundTime;
	private String paymentRefId;
	private String paymentStatusDescription;
	/**
	 * Primitive int, so a payload without this key leaves it at 0 rather than null, and a missing
	 * code cannot be told apart from a code of 0.
	 */
	private int paymentStatusCode;
	private String paymentAccountNetworkTypeUri;

	public String getPaidOrRefundAmount() {
		return paidOrRefundAmount;
	}
	public void setPaidOrRefundAmount(String paidOrRefundAmount) {
		this.paidOrRefundAmount = paidOrRefundAmount;
	}
	public String getLorvolorReferenceId() {
		return lorvolorReferenceId;
	}
	public void setLorvolorReferenceId(String lorvolorReferenceId) {
		this.lorvolorReferenceId = lorvolorReferenceId;
	}
	public String getPaymentAccountTypeUri() {
		return paymentAccountTypeUri;
	}
	public void setPaymentAccountTypeUri(String paymentAccountTypeUri) {
		this.paymentAccountTypeUri = paymentAccountTypeUri;
	}
	/**
	 * Jackson derives the JSON key from this getter name, so it keeps the upper-case URI spelling,
	 * unlike the Uri spelling of the other account fields; JSON keys are case-sensitive.
	 */
	public String getPaymentAccountURI() {
		return paymentAccountURI;
	}
	public void setPaymentAccountURI(String paymentAccountURI) {
		this.paymentAccountURI = paymentAccountURI;
	}
	public String getPaymentRefId() {
		return paymentRefId;
	}
	public void setPaymentRefId(String paymentRefId) {
		this.paymentRefId = paymentRefId;
	}
	public String getPaidOrRefundTime() {
		return paidOrRefundTime;
	}
	public void setPaidOrRefundTime(String paidOrRefundTime) {
		this.paidOrRefundTime = paidOrRefundTime;
	}
	public String getPaymentStatusDescription() {
		return paymentStatusDescription;
	}
	public void setPaymentStatusDescription(String paymentStatusDescription) {
		this.paymentStatusDescription = paymentStatusDescription;
	}
	public int getPaymentStatusCode() {
		return paymentStatusCode;
	}
	public void setPaymentStatusCode(int paymentStatusCode) {
		this.paymentStatusCode = paymentStatusCode;
	}
	public String getPaymentAccountNetworkTypeUri() {
		return paymentAccountNetworkTypeUri;
	}
	public void setPaymentAccountNetworkTypeUri(String paymentAccountNetworkTypeUri) {
		this.paymentAccountNetworkTypeUri = paymentAccountNetworkTypeUri;
	}
	
}

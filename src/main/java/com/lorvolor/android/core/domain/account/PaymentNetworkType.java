/*
 * Pairs a payment network type URI with its name for JSON binding. TenderType holds one of these
 * next to a PaymentAccountType. Both fields stay null until set, and unknown JSON keys are
 * ignored.
 */
package com.lorvolor.android.core.domain.account;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentNetworkType {

	private String paymentAccountNetworkTypeUri;
	private String paymentAccountNetworkTypeName;
	public String getPaymentAccountNetworkTypeName() {
		return paymentAccountNetworkTypeName;
	}
	public void setPaymentAccountNetworkTypeName(
			String paymentAccountNetworkTypeName) {
		this.paymentAccountNetworkTypeName = paymentAccountNetworkTypeName;
	}
	public String getPaymentAccountNetworkTypeUri() {
		return paymentAccountNetworkTypeUri;
	}
	public void setPaymentAccountNetworkTypeUri(
			String paymentAccountNetworkTypeUri) {
		this.paymentAccountNetworkTypeUri = paymentAccountNetworkTypeUri;
	}
}

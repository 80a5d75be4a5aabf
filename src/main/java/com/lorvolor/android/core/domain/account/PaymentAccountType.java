/*
 * Pairs a payment account type URI with its name for JSON binding. Both fields stay null until
 * set, and unknown JSON keys are ignored.
 */
package com.lorvolor.android.core.domain.account;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountType {

	private String paymentAccountTypeUri;
	private String paymentAccountTypeName;
	
	public String getPaymentAccountTypeUri() {
		return this.paymentAccountTypeUri;
	}
	public void setPaymentAccountTypeUri(String uri) {
		this.paymentAccountTypeUri = uri;
	}
	public String getPaymentAccountTypeName() {
		return this.paymentAccountTypeName;
	}
	public void setPaymentAccountTypeName(String name) {
		this.paymentAccountTypeName = name;
	}
	
}

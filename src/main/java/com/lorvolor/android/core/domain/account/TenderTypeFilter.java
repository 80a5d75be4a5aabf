package com.lorvolor.android.core.domain.account;

import c.a.a.a.i;
import c.a.a.e.a.g;

/**
 * Has no no-arg constructor, so instances must be built with both URIs, either of which may be
 * null. Null ones are left out where NON_NULL applies.
 */
@i(ignoreUnknown = true)
@g(include = g.a_2.NON_NULL)
public class TenderTypeFilter {

	private String paymentAccountTypeUri;
	private String paymentAccountNetworkTypeUri;
	
	public TenderTypeFilter(String paymentAccountTypeUri,String paymentAccountNetworkTypeUri){
		this.paymentAccountTypeUri = paymentAccountTypeUri;
		this.paymentAccountNetworkTypeUri = paymentAccountNetworkTypeUri;
	}
	
	public String getPaymentAccountTypeUri() {
		return paymentAccountTypeUri;
	}
	public void setPaymentAccountTypeUri(String paymentAccountTypeUri) {
		this.paymentAccountTypeUri = paymentAccountTypeUri;
	}
	public String getPaymentAccountNetworkTypeUri() {
		return paymentAccountNetworkTypeUri;
	}
	public void setPaymentAccountNetworkTypeUri(String paymentAccountNetworkTypeUri) {
		this.paymentAccountNetworkTypeUri = paymentAccountNetworkTypeUri;
	}
	
	
}

/*
 * Selects tender types by account type URI and network type URI, and is built through its
 * two-argument constructor. NON_NULL inclusion drops a null URI from the JSON output, so passing
 * ("t1", null) writes only paymentAccountTypeUri.
 */
package com.lorvolor.android.core.domain.account;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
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

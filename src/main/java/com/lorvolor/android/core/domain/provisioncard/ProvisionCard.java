/*
 * Carries a provisioned payment card as Jackson binds it: its account type, network type, extra
 * data and the account URI, each under a one-letter JSON key, with unknown keys skipped. Unlike
 * the lists in the order-history Order, additionalData here has no lazy default, so it stays null
 * until it is set or present in the payload.
 */
package com.lorvolor.android.core.domain.provisioncard;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountNetworkType;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountType;

import java.util.List;

/**
 * This entity represents ProvisionCard information.
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ProvisionCard {
	@JsonProperty("a") private PaymentAccountType paymentAccountType;	
    @JsonProperty("b") private PaymentAccountNetworkType paymentAccountNetworkType;
	@JsonProperty("c") private List<AdditionalData> additionalData;
	@JsonProperty("d") private String paymentAccountUri;
	
    public PaymentAccountType getPaymentAccountType() {
        return paymentAccountType;
    }
    
    public void setPaymentAccountType(PaymentAccountType paymentAccountType) {
        this.paymentAccountType = paymentAccountType;
    }
	public PaymentAccountNetworkType getPaymentAccountNetworkType() {
		return paymentAccountNetworkType;
	}
	public void setPaymentAccountNetworkType(
			PaymentAccountNetworkType paymentAccountNetworkType) {
		this.paymentAccountNetworkType = paymentAccountNetworkType;
	}
	/**
	 * Returns the stored list as is, which may be null, so callers must check before iterating.
	 */
	public List<AdditionalData> getAdditionalData() {
		return additionalData;
	}
	public void setAdditionalData(List<AdditionalData> additionalData) {
		this.additionalData = additionalData;
	}
	
	public String getPaymentAccountUri() {
		return paymentAccountUri;
	}
	public void setPaymentAccountUri(String paymentAccountUri) {
		this.paymentAccountUri = paymentAccountUri;
	}

}

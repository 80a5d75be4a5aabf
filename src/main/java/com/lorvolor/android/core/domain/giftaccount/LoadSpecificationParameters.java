package com.lorvolor.android.core.domain.giftaccount;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.domain.transactionflow.PaymentAccountNetworkType;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountType;

/**
 * Request naming one account type and network type. The key letters match the first two keys of
 * LoadConfiguration, but the fields here are private.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadSpecificationParameters {

	@JsonProperty("a")
	private PaymentAccountType paymentAccountType;
	
	@JsonProperty("b")
	private PaymentAccountNetworkType paymentAccountNetworkType;

	/**
	 * Gets the value of the paymentAccountType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link PaymentAccountType }
	 *     
	 */
	public PaymentAccountType getPaymentAccountType() {
		return paymentAccountType;
	}

	/**
	 * Sets the value of the paymentAccountType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link PaymentAccountType }
	 *     
	 */
	public void setPaymentAccountType(PaymentAccountType value) {
		this.paymentAccountType = value;
	}

	/**
	 * Gets the value of the paymentAccountNetworkType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link PaymentAccountNetworkType }
	 *     
	 */
	public PaymentAccountNetworkType getPaymentAccountNetworkType() {
		return paymentAccountNetworkType;
	}

	/**
	 * Sets the value of the paymentAccountNetworkType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link PaymentAccountNetworkType }
	 *     
	 */
	public void setPaymentAccountNetworkType(PaymentAccountNetworkType value) {
		this.paymentAccountNetworkType = value;
	}
}

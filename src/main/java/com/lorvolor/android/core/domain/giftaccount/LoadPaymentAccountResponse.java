package com.lorvolor.android.core.domain.giftaccount;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.domain.provisioncard.ProvisionCard;

/**
 * Result of a load call. Unknown keys are ignored on reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadPaymentAccountResponse {

	/**
	 * A boxed Double, so a missing balance stays null instead of becoming 0.0. Unboxing it without
	 * a check throws on null.
	 */
	@JsonProperty("a")
	protected Double balance;
	
	/**
	 * The status code and description are kept as raw strings. Nothing here maps them to an enum
	 * or checks them.
	 */
	@JsonProperty("b")
	protected String externalPaymentStatusCode;
	
	@JsonProperty("c")
	protected String externalPaymentStatusDescription;
	
	/**
	 * The card from this response, which may be null. It uses the same type as the loadingAccount
	 * in the request.
	 */
	@JsonProperty("d")
	protected ProvisionCard provisionedAccount;
	
	/**
	 * Gets the value of the balance property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Double }
	 *     
	 */
	public Double getBalance() {
		return balance;
	}

	/**
	 * Sets the value of the balance property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Double }
	 *     
	 */
	public void setBalance(Double value) {
		this.balance = value;
	}

	/**
	 * Gets the value of the externalPaymentStatusCode property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getExternalPaymentStatusCode() {
		return externalPaymentStatusCode;
	}

	/**
	 * Sets the value of the externalPaymentStatusCode property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setExternalPaymentStatusCode(String value) {
		this.externalPaymentStatusCode = value;
	}

	/**
	 * Gets the value of the externalPaymentStatusDescription property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getExternalPaymentStatusDescription() {
		return externalPaymentStatusDescription;
	}

	/**
	 * Sets the value of the externalPaymentStatusDescription property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setExternalPaymentStatusDescription(String value) {
		this.externalPaymentStatusDescription = value;
	}

	/**
	 * Gets the value of the provisionedAccount property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ProvisionCard }
	 *     
	 */
	public ProvisionCard getProvisionedAccount() {
		return provisionedAccount;
	}

	/**
	 * Sets the value of the provisionedAccount property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ProvisionCard }
	 *     
	 */
	public void setProvisionedAccount(ProvisionCard value) {
		this.provisionedAccount = value;
	}
	

}

package com.lorvolor.android.core.domain.giftaccount;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.domain.transactionflow.PaymentAccountNetworkType;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountType;
import com.lorvolor.android.core.domain.transactionflow.PaymentTender;

import java.util.ArrayList;
import java.util.List;

/**
 * One loadable account configuration. Unknown keys are ignored on reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadConfiguration {

	@JsonProperty("a")
	protected PaymentAccountType paymentAccountType;
	
	@JsonProperty("b")
	protected PaymentAccountNetworkType paymentAccountNetworkType;
	
	@JsonProperty("c")
	protected IssuingPartner issuingPartner;
	
	@JsonProperty("d")
	protected String currencyCode;
	
	/**
	 * Holds no setter. After reading, this stays null until the getter first runs, and the list is
	 * filled only by mutating what the getter returns.
	 */
	@JsonProperty("e")
	protected List<Double> eligibleValues;
	
	@JsonProperty("f")
	protected List<PaymentTender> supportedPaymentTenders;
	
	/**
	 * This is a primitive, so an absent key reads as false, never null.
	 */
	@JsonProperty("g")
	protected boolean provisioningSupported;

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

	/**
	 * Gets the value of the issuingPartner property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link IssuingPartner }
	 *     
	 */
	public IssuingPartner getIssuingPartner() {
		return issuingPartner;
	}

	/**
	 * Sets the value of the issuingPartner property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link IssuingPartner }
	 *     
	 */
	public void setIssuingPartner(IssuingPartner value) {
		this.issuingPartner = value;
	}

	/**
	 * Gets the value of the currencyCode property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * Sets the value of the currencyCode property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCurrencyCode(String value) {
		this.currencyCode = value;
	}

	/**
	 * Gets the value of the eligibleValues property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside this object.
	 * This is why there is not a <CODE>set</CODE> method for the eligibleValues property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getEligibleValues().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Double }
	 * 
	 * 
	 */
	public List<Double> getEligibleValues() {
		// Creates the list on first access. Callers therefore never see null, and additions made
		// through the returned list stick. Example: on a fresh object,
		// getEligibleValues().add(25.0) leaves one value stored.
		if (eligibleValues == null) {
			eligibleValues = new ArrayList<Double>();
		}
		return this.eligibleValues;
	}

	/**
	 * Gets the value of the supportedPaymentTenders property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link PaymentTender }
	 *     
	 */
	public List<PaymentTender> getSupportedPaymentTenders() {
		// Unlike eligibleValues, this one is not created on demand and may return null.
		return supportedPaymentTenders;
	}

	/**
	 * Sets the value of the supportedPaymentTenders property.
	 * 
	 * @param supportedPaymentTenders
	 *     allowed object is
	 *     {@link PaymentTender }
	 *     
	 */
	public void setSupportedPaymentTenders(List<PaymentTender> supportedPaymentTenders) {
	    this.supportedPaymentTenders = supportedPaymentTenders;
	}

	/**
	 * Gets the value of the provisioningSupported property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link boolean }
	 *     
	 */
	public boolean isProvisioningSupported() {
		return provisioningSupported;
	}

	/**
	 * Sets the value of the provisioningSupported property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link boolean }
	 *     
	 */
	public void setProvisioningSupported(boolean value) {
		this.provisioningSupported = value;
	}

}

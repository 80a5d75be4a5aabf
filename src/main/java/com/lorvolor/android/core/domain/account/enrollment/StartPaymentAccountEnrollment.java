package com.lorvolor.android.core.domain.account.enrollment;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.lorvolor.android.core.enums.EnrollmentType;

import java.util.List;

/**
 * Request body that starts an enrollment. Unknown keys are ignored on reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPaymentAccountEnrollment {
	
	@JsonProperty("a")
	protected EnrollmentType enrollmentType;
	
	/**
	 * The account type and network type are passed as URI strings, not as the PaymentAccountType
	 * and PaymentAccountNetworkType objects used in LoadConfiguration.
	 */
	@JsonProperty("b")
	protected String paymentAccountTypeUri;
	
	@JsonProperty("c")
	protected String paymentAccountNetworkTypeUri;
	
	/**
	 * This list holds transactionflow AdditionalData, not the AdditionalEnrollmentData used by the
	 * other enrollment classes.
	 */
	@JsonProperty("d")
	protected List<AdditionalData> additionalData;

	/**
	 * Gets the value of the enrollmentType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link EnrollmentType }
	 *     
	 */
	public EnrollmentType getEnrollmentType() {
		return enrollmentType;
	}

	/**
	 * Sets the value of the enrollmentType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link EnrollmentType }
	 *     
	 */
	public void setEnrollmentType(EnrollmentType value) {
		this.enrollmentType = value;
	}

	/**
	 * Gets the value of the paymentAccountTypeUri property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPaymentAccountTypeUri() {
		return paymentAccountTypeUri;
	}

	/**
	 * Sets the value of the paymentAccountTypeUri property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPaymentAccountTypeUri(String value) {
		this.paymentAccountTypeUri = value;
	}

	/**
	 * Gets the value of the paymentAccountNetworkTypeUri property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPaymentAccountNetworkTypeUri() {
		return paymentAccountNetworkTypeUri;
	}

	/**
	 * Sets the value of the paymentAccountNetworkTypeUri property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPaymentAccountNetworkTypeUri(String value) {
		this.paymentAccountNetworkTypeUri = value;
	}

	  /**
     * Gets the list of AdditionalData. 
     */
	public List<AdditionalData> getAdditionalData() {
		return additionalData;
	}
	
	  /**
     * Sets the list of AdditionalData. 
     */
    public void setAdditionalData(List<AdditionalData> additionalData) {
        this.additionalData = additionalData;
    }

}

package com.lorvolor.android.core.domain.account.enrollment;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.EnrollmentState;

import java.util.List;

/**
 * Unknown incoming keys are skipped, so extra server fields do not break reading this response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountEnrollment {
	
	/**
	 * The keys here run a to d, starting with the state. The same names map to different letters
	 * than in ContinuePaymentAccountEnrollment.
	 */
	@JsonProperty("a")
	protected EnrollmentState enrollmentState;
	
	@JsonProperty("b")
	protected String lorvolorCorrelationId;
	
	@JsonProperty("c")
	protected String externalCorrelationId;
	
	/**
	 * May be null when no additional data was sent. The list is not copied, so it is shared with
	 * the caller.
	 */
	@JsonProperty("d")
	protected List<AdditionalEnrollmentData> additionalEnrollmentData;

	/**
	 * Gets the value of the enrollmentState property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link EnrollmentState }
	 *     
	 */
	public EnrollmentState getEnrollmentState() {
		return enrollmentState;
	}

	/**
	 * Sets the value of the enrollmentState property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link EnrollmentState }
	 *     
	 */
	public void setEnrollmentState(EnrollmentState value) {
		this.enrollmentState = value;
	}

	/**
	 * Gets the value of the lorvolorCorrelationId property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLorvolorCorrelationId() {
		return lorvolorCorrelationId;
	}

	/**
	 * Sets the value of the lorvolorCorrelationId property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLorvolorCorrelationId(String value) {
		this.lorvolorCorrelationId = value;
	}

	/**
	 * Gets the value of the externalCorrelationId property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getExternalCorrelationId() {
		return externalCorrelationId;
	}

	/**
	 * Sets the value of the externalCorrelationId property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setExternalCorrelationId(String value) {
		this.externalCorrelationId = value;
	}

    /**
     * Gets the value of the additionalEnrollmentData property.

     * @return the list of additionalEnrollmentData
     */
	public List<AdditionalEnrollmentData> getAdditionalEnrollmentData() {
		return additionalEnrollmentData;
	}

	/**
     * Sets the value of the additionalEnrollmentData property.

     * @param additionalEnrollmentData
     *            The list of additionalEnrollmentData.
     */
	public void setAdditionalEnrollmentData(List<AdditionalEnrollmentData> additionalEnrollmentData) {
		this.additionalEnrollmentData = additionalEnrollmentData;
	}

}

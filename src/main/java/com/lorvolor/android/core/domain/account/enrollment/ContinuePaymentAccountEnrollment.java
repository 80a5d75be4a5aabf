package com.lorvolor.android.core.domain.account.enrollment;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

/**
 * Request body for continuing an enrollment. Unlike the other enrollment classes it carries no
 * ignoreUnknown annotation, so it must not be read from input that has extra fields.
 */
public class ContinuePaymentAccountEnrollment {

	/**
	 * Each field has a one-letter key. Changing a key or moving it to another field alters the
	 * serialized form.
	 */
	@JsonProperty("a")
	protected String lorvolorCorrelationId;
	
	@JsonProperty("b")
	protected String externalCorrelationId;
	
	@JsonProperty("c")
	protected List<AdditionalEnrollmentData> additionalEnrollmentData;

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
	 * 
	 * @return the list of additionalEnrollmentData
	 */
	public List<AdditionalEnrollmentData> getAdditionalEnrollmentData() {
		// Returns the list as stored, which may be null. Callers that change it change this
		// object.
		return additionalEnrollmentData;
	}

	/**
	 * Sets the value of the additionalEnrollmentData property.
	 * 
	 * @param additionalEnrollmentData
	 *            The list of additionalEnrollmentData.
	 */
	public void setAdditionalEnrollmentData(
			List<AdditionalEnrollmentData> additionalEnrollmentData) {
		this.additionalEnrollmentData = additionalEnrollmentData;
	}

}

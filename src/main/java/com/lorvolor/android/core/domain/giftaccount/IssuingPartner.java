package com.lorvolor.android.core.domain.giftaccount;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Partner record nested inside LoadConfiguration. It has its own key set, a to c.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssuingPartner {

	/**
	 * issuingPartnerUri and partnerUri are separate keys. Swapping their letters would silently
	 * swap the values on the wire.
	 */
	@JsonProperty("a")
	protected String issuingPartnerUri;
	
	@JsonProperty("b")
	protected String name;
	
	@JsonProperty("c")
	protected String partnerUri;

	/**
	 * Gets the value of the issuingPartnerUri property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getIssuingPartnerUri() {
		return issuingPartnerUri;
	}

	/**
	 * Sets the value of the issuingPartnerUri property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setIssuingPartnerUri(String value) {
		this.issuingPartnerUri = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the partnerUri property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPartnerUri() {
		return partnerUri;
	}

	/**
	 * Sets the value of the partnerUri property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPartnerUri(String value) {
		this.partnerUri = value;
	}

}

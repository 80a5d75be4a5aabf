package com.lorvolor.android.core.domain.registerCustomer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.domain.AdditionalInformation;

import java.util.List;

/**
 * This entity represents register customer response information.
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class RegisterCustomerResponse {
    @JsonProperty("a") protected List<AdditionalInformation> additionalInformationList;
    /**
     * The nonce is held as received; this class neither creates nor validates it.
     */
    @JsonProperty("b") protected String nonce;
    @JsonProperty("c") protected String customerUri;
    /**
     * Gets the additionalInformationList from the response.
     *
     * @return additionalInformationList
     */
    public List<AdditionalInformation> getAdditionalInformationList() {
        // Returns null when the response carried no additional information; callers must check
        // before iterating.
        return additionalInformationList;
    }

    /**
     * Sets the additional information associated with the response.
     *
     * @param additionalInformationList the additionalInformationList to set
     */
    public void setAdditionalInformationList(List<AdditionalInformation> additionalInformationList) {
        this.additionalInformationList = additionalInformationList;
    }
    
    /**
     * Gets the nonce associated with the response.
     * 
     * @return nonce
     */
    public String getNonce() {
		return nonce;
	}
    
    /**
     * Sets the nonce associated with the response.
     * 
     * @param nonce
     */
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
	
	/**
     * Gets the identifier associated with the customer.
     * 
     * @return customerUri
     */
	public String getCustomerUri() {
		return customerUri;
	}
	
	/**
     * Sets the identifier associated with the customer.
     * 
     * @param customerUri
     */
	public void setCustomerUri(String customerUri) {
		this.customerUri = customerUri;
	}
}

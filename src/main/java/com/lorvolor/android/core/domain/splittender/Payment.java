/*
 * Carries the details of one payment in the split-tender flow. It has no JsonProperty annotations,
 * so Jackson takes the JSON names from the getter and setter names, and renaming a method renames
 * its key.
 */
package com.lorvolor.android.core.domain.splittender;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * This entity represents Payment information.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Payment {
	private String lorvolorReferenceId;
	private String paymentAccountUri;
	private String checkoutTokenValue;
	/**
	 * A Double rather than a double, so an absent tip stays null instead of reading as zero.
	 */
	private Double totalTipAmount;
	private List<String> offerUris;
	
	public String getLorvolorReferenceId() {
		return lorvolorReferenceId;
	}

	public void setLorvolorReferenceId(String lorvolorReferenceId) {
		this.lorvolorReferenceId = lorvolorReferenceId;
	}

	public String getPaymentAccountUri() {
		return paymentAccountUri;
	}

	public void setPaymentAccountUri(String paymentAccountUri) {
		this.paymentAccountUri = paymentAccountUri;
	}
	
	public String getCheckoutTokenValue() {
		return checkoutTokenValue;
	}
	
	public void setCheckoutTokenValue(String checkoutTokenValue) {
		this.checkoutTokenValue = checkoutTokenValue;
	}
	
	public Double getTotalTipAmount() {
		return totalTipAmount;
	}
	
	public void setTotalTipAmount(Double totalTipAmount) {
		this.totalTipAmount = totalTipAmount;
	}

	public List<String> getOfferUris() {
		return offerUris;
	}

	/**
	 * The JSON key comes from the method name, offerUris, not from the parameter name.
	 */
	public void setOfferUris(List<String> offerUriList) {
		this.offerUris = offerUriList;
	}
}

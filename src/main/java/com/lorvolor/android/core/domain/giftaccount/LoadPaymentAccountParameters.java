package com.lorvolor.android.core.domain.giftaccount;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.domain.provisioncard.ProvisionCard;

/**
 * Request for loading value onto an account. The funding account is a URI, while the account being
 * loaded is a ProvisionCard.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadPaymentAccountParameters {

	@JsonProperty("a")
	protected String fundingPaymentAccountUri;
	
	@JsonProperty("b")
	protected ProvisionCard loadingAccount;
	
	@JsonIgnore
	protected String loadingPaymentAccountUri;
	
	@JsonProperty("c")
	protected String currencyCode;
	
	/**
	 * A primitive double, so an unset amount is sent as 0.0.
	 */
	@JsonProperty("d")
	protected double loadAmount;

	/**
	 * Gets the value of the fundingPaymentAccountUri property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getFundingPaymentAccountUri() {
		return fundingPaymentAccountUri;
	}

	/**
	 * Sets the value of the fundingPaymentAccountUri property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFundingPaymentAccountUri(String value) {
		this.fundingPaymentAccountUri = value;
	}

	/**
	 * Gets the payment account URI of the loading account.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	@Deprecated
	public String getLoadingPaymentAccountUri() {
	    // Returns null when there is no loading account, so callers need not check loadingAccount
	    // first.
	    return (this.loadingAccount == null ? null : this.loadingAccount.getPaymentAccountUri());
	}

	/**
	 * Sets the payment account URI of the loading account,
	 * creating the loading account if there is none.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	@Deprecated
	public void setLoadingPaymentAccountUri(String value) {
	    // Creates an empty card on first use, so setting a URI alone produces a loadingAccount
	    // object in the serialized request. Passing null still creates the card.
	    if (this.loadingAccount == null) {
	        this.loadingAccount = new ProvisionCard();
	    }
	    this.loadingAccount.setPaymentAccountUri(value);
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
	 * Gets the value of the loadAmount property.
	 * 
	 */
	public double getLoadAmount() {
		return loadAmount;
	}

	/**
	 * Sets the value of the loadAmount property.
	 * 
	 */
	public void setLoadAmount(double value) {
		this.loadAmount = value;
	}

	/**
     * @return the loadingAccount
     */
    public ProvisionCard getLoadingAccount() {
        return loadingAccount;
    }

    /**
     * @param loadingAccount the loadingAccount to set
     */
    public void setLoadingAccount(ProvisionCard loadingAccount) {
        // Replaces the whole card, including any URI set through setLoadingPaymentAccountUri.
        this.loadingAccount = loadingAccount;
    }
}

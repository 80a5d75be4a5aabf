/*
 * Models an offer with a URI, status, campaign, combinable flag, discount amount and an expiry
 * kept as a string. Callers can read or write the expiry as a Date, converted through DateUtils
 * with a fixed pattern, while the deprecated string accessors expose the raw form.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.common.util.DateUtils;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Offer {

	private String offerUri;

	private String offerStatus;

	private String expiryDate;

	private OfferCampaign offerCampaign;

	private boolean offerCombinable;

	private double discountAmount;

	/**
	 * The pattern gives month, day, four-digit year, hour, minute and zone joined by slashes, and
	 * both Date accessors share it so that a written value reads back with the same layout.
	 */
	private final String DATE_FORMAT = "MM/dd/yyyy/HH/mm/zz";

	@Deprecated
	public String getExpiryDate() {
		return expiryDate;
	}

    @Deprecated
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public OfferCampaign getOfferCampaign() {
		return offerCampaign;
	}

	public void setOfferCampaign(OfferCampaign offerCampaign) {
		this.offerCampaign = offerCampaign;
	}

	public boolean isOfferCombinable() {
		return offerCombinable;
	}

	public void setOfferCombinable(boolean offerCombinable) {
		this.offerCombinable = offerCombinable;
	}

	public String getOfferUri() {
		return offerUri;
	}

	public String getOfferStatus() {
		return offerStatus;
	}

	public void setOfferStatus(String offerStatus) {
		this.offerStatus = offerStatus;
	}

	public void setOfferUri(String offerUri) {
		this.offerUri = offerUri;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	@JsonIgnore
	public Date getExpiryDateAsDate() {
		// Interprets the stored string through DateUtils with DATE_FORMAT, and is excluded from
		// serialization through @JsonIgnore.
		return DateUtils.convertDateToLocal(DATE_FORMAT, this.expiryDate);
	}

	/**
	 * Converts the Date to a string through DateUtils with the same pattern the getter uses to
	 * read it back, so the two accessors stay paired.
	 */
	@JsonIgnore
	public void setExpiryDateAsDate(Date date) {
		this.expiryDate = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, date);
	}

}

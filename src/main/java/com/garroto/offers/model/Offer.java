package com.garroto.offers.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

/**
 * The offer details screen's view of an Offer2: a copy of its values that can travel in an
 * intent, with the saved and tracked state the screen shows.
 */
public final class Offer implements Offer2, Serializable {
	private final String checkoutToken;
	private final String offerUri;
	private final String id;
	private final double discountAmount;
	private final String thumbnailUrl;
	private final String imageUrl;
	private final String title;
	private final String details;
	private final String summary;
	private final String termsAndConditions;
	private final String endDateText;
	private final String startDateText;
	private final Date endDate;
	private final boolean isNew;
	private final boolean isOffer;
	private final boolean autoRedeemable;
	private final boolean autoSelected;
	private final boolean combinable;
	private final boolean campaignOnly;
	/**
	 * TreeSet sorts the tags, drops duplicates and is Serializable, so the offer can go in an
	 * intent. A null tag throws on insert.
	 */
	private final TreeSet<String> categoryTags = new TreeSet<String>();
	private final TreeSet<String> storeTags = new TreeSet<String>();

	/**
	 * The source and both of its tag sets must be non-null, or addAll throws. The end Date is the
	 * same object as the source's, not a copy.
	 */
	public Offer(Offer2 offer) {
		this.checkoutToken = offer.getCheckoutToken();
		this.offerUri = offer.getOfferUri();
		this.id = offer.getId();
		this.discountAmount = offer.getDiscountAmount();
		this.thumbnailUrl = offer.getThumbnailUrl();
		this.imageUrl = offer.getImageUrl();
		this.title = offer.getTitle();
		this.details = offer.getDetails();
		this.summary = offer.getSummary();
		this.termsAndConditions = offer.getTermsAndConditions();
		this.endDateText = offer.getEndDateText();
		this.startDateText = offer.getStartDateText();
		this.endDate = offer.getEndDate();
		this.isNew = offer.isNew();
		this.isOffer = offer.isOffer();
		this.autoRedeemable = offer.isAutoRedeemable();
		this.autoSelected = offer.isAutoSelected();
		this.combinable = offer.isCombinable();
		this.campaignOnly = offer.isCampaignOnly();
		this.categoryTags.addAll(offer.getCategoryTags());
		this.storeTags.addAll(offer.getStoreTags());
	}

	/**
	 * A saved offer is one the customer holds rather than an available campaign.
	 */
	public boolean isSaved() {
		return isOffer;
	}

	/**
	 * The lists offers are shown from hold available campaigns and active saved offers, so none of
	 * them is redeemed.
	 */
	public boolean isRedeemed() {
		return false;
	}

	/**
	 * Views and clips count towards the clip ratio only for offers not yet saved.
	 */
	public boolean isTracked() {
		return !isOffer;
	}

	public String getCheckoutToken() {
		return checkoutToken;
	}

	public String getOfferUri() {
		return offerUri;
	}

	public String getId() {
		return id;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}

	public String getSummary() {
		return summary;
	}

	public String getTermsAndConditions() {
		return termsAndConditions;
	}

	public String getEndDateText() {
		return endDateText;
	}

	public String getStartDateText() {
		return startDateText;
	}

	public Date getEndDate() {
		return endDate;
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isOffer() {
		return isOffer;
	}

	public boolean isAutoRedeemable() {
		return autoRedeemable;
	}

	public boolean isAutoSelected() {
		return autoSelected;
	}

	public boolean isCombinable() {
		return combinable;
	}

	public boolean isCampaignOnly() {
		return campaignOnly;
	}

	/**
	 * This returns the live set, so a caller's changes alter this offer.
	 */
	public Set<String> getCategoryTags() {
		return categoryTags;
	}

	public Set<String> getStoreTags() {
		return storeTags;
	}

	@Override
	public boolean equals(Object o) {
		// Any Offer2 with the same non-null URI is equal, whatever its class, so List.contains
		// finds this offer among other kinds. If the other offer's URI is null, only the same
		// object is equal.
		if (o instanceof Offer2) {
			String otherUri = ((Offer2) o).getOfferUri();
			return otherUri != null ? otherUri.equals(offerUri) : super.equals(o);
		}
		return super.equals(o);
	}
}

/*
 * Extends the campaign view of an Offer with the offer's own URI as id, its combinable flag and
 * its discount amount, and marks it as an offer rather than campaign-only.
 */
package com.garroto.offers.model;

import com.lorvolor.android.core.domain.Offer;

public final class OfferItem extends CampaignOffer {
	private String offerUri2;
	private boolean isCombinableFlag;
	private double discountAmount;

	public OfferItem(Offer offer) {
		super(offer.getOfferCampaign());
		this.offerUri2 = offer.getOfferUri();
		this.isCombinableFlag = offer.isOfferCombinable();
		this.discountAmount = offer.getDiscountAmount();

	}

	/**
	 * getOfferUri is inherited, so equality still compares campaign URIs while this returns the
	 * offer's URI.
	 */
	@Override
	public final String getId() {
		return offerUri2;
	}

	@Override
	public final boolean isCombinable() {
		return isCombinableFlag;
	}

	@Override
	public final double getDiscountAmount() {
		return discountAmount;
	}

	@Override
	public final boolean isOffer() {
		return true;
	}

	@Override
	public final boolean isCampaignOnly() {
		return false;
	}

}

/*
 * Wraps an OfferSummary as a SummaryOffer, adding the offer's URI as id and its combinable flag;
 * instances come only from the static factory.
 */
package com.garroto.offers.model;

import com.lorvolor.android.core.domain.offer.OfferSummary;

import java.util.ArrayList;
import java.util.List;

public final class OfferSummaryItem extends SummaryOffer {
	private String offerUri3;
	private boolean isCombinableFlag;

	private OfferSummaryItem(OfferSummary offerSummary) {
		super(offerSummary.getOfferCampaignSummary());
		this.offerUri3 = offerSummary.getOfferUri();
		this.isCombinableFlag = offerSummary.getOfferCombinable();
	}
	
	/**
	 * Elements that are not OfferSummary are skipped and a null list gives an empty one, so the
	 * result may be shorter than the input.
	 */
	public static <T> List<Offer2> fromOfferSummaries(List<T> offerSummaries) {
		List<Offer2> offers = new ArrayList<>();
		if (offerSummaries != null) {
			for (T c : offerSummaries) {
				if (c instanceof OfferSummary) {
					OfferSummary offerSummary = (OfferSummary) c;
					offers.add(new OfferSummaryItem(offerSummary));
				}
			}
		}
		return offers;
	}

	@Override
	public final String getId() {
		return offerUri3;
	}

	@Override
	public final boolean isCombinable() {
		return isCombinableFlag;
	}

	@Override
	public final boolean isOffer() {
		return true;
	}
	
	/**
	 * Fixed to false, so these offers never get SummaryOffer's seen-and-recent check.
	 */
	@Override
	public final boolean isNew() {
		return false;
	}
}

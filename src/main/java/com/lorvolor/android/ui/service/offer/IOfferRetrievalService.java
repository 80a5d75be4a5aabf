/*
 * Declares the requests a UI component can make to the offer retrieval service. Every request
 * method returns at once, and its outcome arrives later through the listener registered with
 * setOfferRetrievalListener. OfferRetrievalService throws on any request made while no listener is
 * set, so the listener must be registered first; removeListener clears it again.
 */
package com.lorvolor.android.ui.service.offer;

import com.lorvolor.android.core.domain.OfferCampaignFilterParameters;
import com.lorvolor.android.core.domain.OfferFilterParameters;
import com.lorvolor.android.core.domain.PickOfferCampaign;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferSummaryFilterParameters;

public interface IOfferRetrievalService {
	void retrieveAvailableOffers(OfferCampaignFilterParameters offerCampaignFilterParameters);
	void retrieveAvailableOfferDetails(String offerCampaignUri);
	void retrieveAllMyOffers(OfferFilterParameters offerFilterParameters);
	void retrieveMyOffer(String offerUri);
	void activateOffer(PickOfferCampaign pickOfferCampaign);
	void removeOffer(String offerUri);
	void setOfferRetrievalListener(IOfferRetrievalListener listener);
	void retrieveAvailableOfferCampaignsSummary(OfferCampaignSummaryFilterParameters filterParams);
    void retrieveAvailableOfferCampaignWithAcceptancePartners(String offerCampaignUri);
    void retrieveOfferWithAcceptancePartners(String offerUri);
	void retrieveOffersSummary(OfferSummaryFilterParameters filterParams);
	void removeListener();
}

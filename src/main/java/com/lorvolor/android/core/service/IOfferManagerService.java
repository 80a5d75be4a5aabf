package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.Offer;
import com.lorvolor.android.core.domain.OfferCampaignFilterParameters;
import com.lorvolor.android.core.domain.OfferCampaignList;
import com.lorvolor.android.core.domain.OfferFilterParameters;
import com.lorvolor.android.core.domain.OfferList;
import com.lorvolor.android.core.domain.PickOfferCampaign;
import com.lorvolor.android.core.domain.offer.OfferCampaign;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryList;
import com.lorvolor.android.core.domain.offer.OfferSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferSummaryList;

/**
 * This class defines the public operations provided by the lorvolor service to support offer management.
 */
public interface IOfferManagerService {

    /**
     * Retrieve a list of available offers.
     *
     * @param offerCampaignFilterParameters The filter parameters used for retrieving offers.
     * @return A list of available offers.
     */
    OfferCampaignList retrieveAvailableOffers(OfferCampaignFilterParameters offerCampaignFilterParameters);

    /**
     * Retrieve a list of available offers summary.
     *
     * @param offerCampaignSummaryFilterParameters The filter parameters used for retrieving offers summary.
     * @return A list of available offers summary.
     */
    OfferCampaignSummaryList retrieveAvailableOfferCampaignsSummary(OfferCampaignSummaryFilterParameters offerCampaignSummaryFilterParameters);

    /**
     * Retrieve a list of offers.
     *
     * @param offerFilterParameters The filter parameters used for retrieving offers.
     * @return A list of offers.
     */
    OfferList retrieveAllMyOffers(OfferFilterParameters offerFilterParameters);

    /**
     * Retrieve a list of offers summary.
     *
     * @param offerSummaryFilterParameters The filter parameters used for retrieving offers summary.
     * @return A list of offers summary.
     */
    OfferSummaryList retrieveOffersSummary(OfferSummaryFilterParameters offerSummaryFilterParameters);

    /**
     * Retrieve details of a specific Available Offer Id.
     *
     * @param offerCampaignId The unique offer campaign id.
     * @return The offer campaign details.
     */
    OfferCampaign retrieveAvailableOfferCampaignWithAcceptancePartners(String offerCampaignId);

    /**
     * Retrieve details of a specific Available Offer Id.
     *
     * @param offerCampaignId The unique offer campaign id.
     * @return The offer campaign details.
     */
    com.lorvolor.android.core.domain.OfferCampaign retrieveAvailableOfferDetails(String offerCampaignId);

    /**
     * Retrieve details of a specific Offer Id.
     *
     * @param offerId The unique offer id.
     * @return The offer details.
     */
    Offer retrieveMyOffer(String offerId);

    /**
     * Activate the offer based on offer campaign id and instrument program id.
     *
     * @param pickOfferCampaign PickOfferCampaign.
     * @return The offer that was activated.
     */
    Offer activateOffer(PickOfferCampaign pickOfferCampaign);

    /**
     * Remove offer on offer id.
     *
     * @param offerId The unique offer id.
     * @return true if offer is successfully deleted, otherwise false.
     */
    boolean removeOffer(String offerId);

    /**
     * Retrieve details of a specific Offer Id, with its acceptance partners.
     *
     * @param offerId The unique offer id.
     * @return The offer details.
     */
    com.lorvolor.android.core.domain.offer.Offer retrieveOfferWithAcceptancePartners(String offerId);
}

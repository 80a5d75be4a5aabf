package com.lorvolor.android.core.facade;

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
 * Offer campaigns and user offers use two domain packages with the same simple names, so some
 * returns are fully qualified.
 */
public interface IOfferManagerFacade {
	
	/**
	 * Retrieve the list of available offers for the partner site.
	 * 
	 * @param offerFilterParams
	 *            Either provide userAccountUri or sets of md value for which
	 *            the offer needed to discovered over.
	 * @return {@link OfferCampaignList}
	 */
	public OfferCampaignList retrieveAvailableOffers(
			OfferCampaignFilterParameters offerFilterParams);

	/**
	 * Returns the summary form of campaigns selected by the given filter.
	 */
	public OfferCampaignSummaryList retrieveAvailableOfferCampaignsSummary(
			OfferCampaignSummaryFilterParameters offerSummaryFilterParameters);

	/**
	 * Retrieves the particular offer record.
	 * 
	 * @param offerCampaignUri
	 *            identifier for the particular offer
	 * @return the offer record if found otherwise an exception will be thrown
	 */
	public OfferCampaign retrieveAvailableOfferCampaignWithAcceptancePartners(
			String offerCampaignUri);

	/**
	 * Retrieve the complete campaign description for the offer.
	 * 
	 * @param offerCampaignUri
	 * @return campaign description associated offer
	 */
	public com.lorvolor.android.core.domain.OfferCampaign retrieveAvailableOfferDetails(String offerCampaignUri);

	/**
	 * Picks an offer from an offer campaign
	 * 
	 * @param offerCampaign
	 * @return
	 */
	public Offer activateOffer(PickOfferCampaign offerCampaign);

	/**
	 * Retrieves an offer summary list
	 * 
	 * @param offerSummaryFilterParameters
	 * @return
	 */
	public OfferSummaryList retrieveOffersSummary(
			OfferSummaryFilterParameters offerSummaryFilterParameters);

	/**
	 * Retrieves offers assigned to a user.
	 * 
	 * @param offerFilterParams
	 *            filter parameters to retrieve offers assigned to a user
	 * @return OfferList containing a list of <code>Offer</code> assigned to a
	 *         user.
	 * 
	 */
	public OfferList retrieveAllMyOffers(OfferFilterParameters offerFilterParams);

	/**
	 * Retrieves your offer with acceptance partners
	 * 
	 * @param offerUri
	 * @return
	 */
	public com.lorvolor.android.core.domain.offer.Offer retrieveOfferWithAcceptancePartners(
			String offerUri);

	/**
	 * Removes the offer assigned to you
	 * 
	 * @param offerUri
	 * @return
	 */
	public boolean removeOffer(String offerUri);

	/**
	 * Retrieve a particular user offer for the offer identifier.
	 * 
	 * @param offerUri
	 *            represent the unique identifier of the offer
	 * @return unique consumer offer from the offer identifier
	 */
	public Offer retrieveMyOffer(String offerUri);
}

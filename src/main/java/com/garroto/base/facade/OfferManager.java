/*
 * Service proxy for offers. It lists the available campaigns and the customer's active offers by
 * paging through the facade. It also fetches single offers by id or code, and activates and
 * removes offers. Each facade result is turned into the app's Offer2 models. Calls go through the
 * base-class proxy, so facade errors arrive as SdkException tagged "offers".
 */
package com.garroto.base.facade;

import android.content.Context;

import com.garroto.base.facade.api.OfferManagement;
import com.garroto.offers.model.CampaignOffer;
import com.garroto.offers.model.Offer2;
import com.garroto.offers.model.OfferItem;
import com.garroto.offers.model.OfferSummaryItem;
import com.garroto.offers.model.SummaryOffer;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.Offer;
import com.lorvolor.android.core.domain.OfferCampaign;
import com.lorvolor.android.core.domain.PickOfferCampaign;
import com.lorvolor.android.core.domain.offer.FilterParameters;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryList;
import com.lorvolor.android.core.domain.offer.OfferSummaryFilterParameters;
import com.lorvolor.android.core.facade.IOfferManagerFacade;
import com.lorvolor.android.core.facade.OfferManagerFacade;
import com.lorvolor.android.core.service.IOfferManagerService;

import java.util.ArrayList;
import java.util.List;

public class OfferManager extends ServiceProxyBase<IOfferManagerFacade> implements OfferManagement {

	@Inject
	private IOfferManagerService offerManagerService;

	@Override
	protected IOfferManagerFacade createFacade() 
	{
		return new OfferManagerFacade(offerManagerService);
	}


	@Inject
	public OfferManager(Context context)
	{
		super(context);
	}

	@Override
	protected final String getServiceName() {
		return "offers";
	}

	@Override
	protected final Class<IOfferManagerFacade> getFacadeClass()
	{
		return IOfferManagerFacade.class;
	}

	@Override
	public final List<Offer2> getOffers() {

		int startIndex = 0;
		// Serves both as the requested page size and as the full-page test that decides whether to
		// keep fetching.
		final int NUM_CAMPAIGNS_PER_PAGE = 150;
		boolean hasMorePages = true;
		List<Offer2> offers = new ArrayList<Offer2>();

		// With 320 campaigns, requests start at 0, 150 and 300 and return 150, 150 and 20 items;
		// the short page ends the loop. If the total is an exact multiple of 150, one final empty
		// page ends it.
		while(hasMorePages)
		{
			OfferCampaignSummaryFilterParameters filterParameters = new OfferCampaignSummaryFilterParameters();
			FilterParameters filterParams = new FilterParameters();
			filterParams.setStartIndex(startIndex);
			filterParams.setMaxNumberOfRows(NUM_CAMPAIGNS_PER_PAGE);
			filterParameters.setFilterParameters(filterParams);
			OfferCampaignSummaryList campaignSummaries =
					facade.retrieveAvailableOfferCampaignsSummary(filterParameters);

			final List<Offer2> offers2 = SummaryOffer.fromCampaignSummaries(context,
					campaignSummaries.getOfferCampaignSummaries());

			// a full page means more pages may follow
			hasMorePages = (offers2.size() == NUM_CAMPAIGNS_PER_PAGE);

			// Advances by the converted count, which equals 150 whenever another page is
			// requested.
			startIndex += offers2.size();
			offers.addAll(offers2);
		}
		return offers;
	}

	// Retrieves the details of an available offer campaign.
	@Override
	public final Offer2 getOfferById(String id)
	{		
		CampaignOffer campaignOffer = null;

		// A null or empty id skips the facade call and returns null.
		if (id != null && !id.isEmpty()) {
			OfferCampaign offerCampaign = facade.retrieveAvailableOfferDetails(id);
			campaignOffer = new CampaignOffer(offerCampaign);
		}

		return campaignOffer;
	}

	/**
	 * Returns a list of all the active offers for the
	 * customer.
	 * @return A list of all the active offers for the
	 * customer.
	 */
	@Override
	public final List<Offer2> getActiveOffers()
	{
		int startIndex = 0;
		final int NUM_CAMPAIGNS_PER_PAGE = 150;
		boolean hasMorePages = true;
		List<Offer2> offers = new ArrayList<Offer2>();

		// Pages the same way as getOffers: 150 rows per request, with the loop ending on the first
		// page that has fewer than 150 items.
		while(hasMorePages)
		{
			OfferSummaryFilterParameters filterParameters = new OfferSummaryFilterParameters();
			FilterParameters filterParams = new FilterParameters();
			filterParams.setStartIndex(startIndex);
			filterParams.setMaxNumberOfRows(NUM_CAMPAIGNS_PER_PAGE);
			filterParameters.setFilterParameters(filterParams);
			final List<Offer2> offers2 = OfferSummaryItem.fromOfferSummaries(
					facade.retrieveOffersSummary(filterParameters).getOfferSummaries());

			// a full page means more pages may follow
			hasMorePages = (offers2.size() == NUM_CAMPAIGNS_PER_PAGE);

			startIndex += offers2.size();
			offers.addAll(offers2);
		}

		return offers;
	}

	// Retrieves the details of one of the customer's offers.
	@Override
	public final Offer2 getOfferByCode(String offerCode)
	{
		OfferItem offerItem = null;

		// A null or empty code skips the facade call and returns null.
		if (offerCode != null && !offerCode.isEmpty()) {
			Offer offer = facade.retrieveMyOffer(offerCode);
			offerItem = new OfferItem(offer);
		}

		return offerItem;
	}

	// Activates the offer and returns the details of the activated offer.
	@Override
	public final Offer2 pickOffer(PickOfferCampaign pickOfferCampaign) 
	{
		Offer2 offerItem = null;

		// The activation result is used only for its URI; the offer is then fetched again by that
		// URI to build the returned item.
		Offer offer = facade.activateOffer(pickOfferCampaign);
		offer = facade.retrieveMyOffer(offer.getOfferUri());
		offerItem = new OfferItem(offer);

		return offerItem;
	}

	// Removes the activated offer.
	@Override
	public final boolean isOfferRedeemed(String offerUri)
	{
		// Returns whatever removeOffer reports; no local state changes.
		return facade.removeOffer(offerUri);
	}

}

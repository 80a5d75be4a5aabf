/*
 * Implements all eleven listener callbacks as empty methods, so a caller can subclass it and
 * override only the callbacks it needs. Any callback left unoverridden drops its result without
 * notice.
 */
package com.lorvolor.android.ui.service.offer;

import com.lorvolor.android.core.domain.Offer;
import com.lorvolor.android.core.domain.OfferCampaign;
import com.lorvolor.android.core.domain.OfferCampaignList;
import com.lorvolor.android.core.domain.OfferList;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryList;
import com.lorvolor.android.core.domain.offer.OfferSummaryList;
import com.lorvolor.android.core.exception.LorvolorException;

public class OfferRetrievalListenerAdapter implements IOfferRetrievalListener {


	public OfferRetrievalListenerAdapter() {
	}

	
	public void onAvailableOfferListRetrievalSuccess( OfferCampaignList offerList) {}
	public void onAvailableOfferRetrievalSuccess( OfferCampaign offer) {}	
	public void onOfferListRetrievalSuccess( OfferList offerList) {}
	public void onOfferRetrievalSuccess( Offer offer) {}
	public void onPickedOfferRetrievalSuccess( Offer offer){}
	/**
	 * The parameter is named status here, but it receives the same removal result that the
	 * interface calls offerDeleted.
	 */
	public void onCancelPickedOfferSuccess(boolean status){}
    /**
     * A subclass that leaves this empty ignores every failure, because the service reports all
     * failed requests only through this method.
     */
    public void onOfferRetrievalError(LorvolorException exception) {}
    public void onAvailableOfferCampaignsSummaryRetrievalSuccess(final OfferCampaignSummaryList offerCampaignSummaryList){}
    public void onOffersSummaryRetrievalSuccess(final OfferSummaryList offerSummaryList){}
    public void onOfferCampaignWithAcceptancePartnersRetrievalSuccess(final com.lorvolor.android.core.domain.offer.OfferCampaign offerCampaignWithPartners){}
    public void onOfferWithAcceptancePartnersRetrievalSuccess(final com.lorvolor.android.core.domain.offer.Offer offerWithPartners){}
}

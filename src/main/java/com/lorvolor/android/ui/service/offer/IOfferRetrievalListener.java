/*
 * Defines the callbacks through which the offer retrieval service reports each finished background
 * request. It also defines integer event codes that the service sets on a failure's exception
 * before passing it to onOfferRetrievalError, so that one error callback can tell which request
 * failed. Each success callback matches one kind of request.
 */
package com.lorvolor.android.ui.service.offer;

import com.lorvolor.android.core.domain.Offer;
import com.lorvolor.android.core.domain.OfferCampaign;
import com.lorvolor.android.core.domain.OfferCampaignList;
import com.lorvolor.android.core.domain.OfferList;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryList;
import com.lorvolor.android.core.domain.offer.OfferSummaryList;
import com.lorvolor.android.core.exception.LorvolorException;

public interface IOfferRetrievalListener {
	////////////////////////////////////////////////////////////////////////
	////////////////// OFFER RELATED TASK EVENT CODES //////////////////////
	////////////////////////////////////////////////////////////////////////
	int RETRIEVE_ALL_AVAILABLE_OFFERS_BY_CATEGORY_EVENT   				= 1104;
	/**
	 * Each event code is the service's private task code plus 100, e.g. task 1006 becomes event
	 * 1106; there is no 1105, just as there is no task 1005.
	 */
	int RETRIEVE_AVAILABLE_OFFER_EVENT   					     		= 1106;	
	int RETRIEVE_OFFERS_EVENT   					        			= 1107;	
	int RETRIEVE_OFFER_EVENT   					            			= 1108;	
	int PICK_OFFER_EVENT 												= 1109;
	int REMOVE_OFFER_EVENT 												= 1110;
	int RETRIEVE_AVAILABLE_OFFERS_SUMMARY_EVENT                         = 1111;
    int RETRIEVE_OFFERS_SUMMARY_EVENT                                   = 1112;
    int RETRIEVE_AVAILABLE_OFFER_WITH_ACCEPTANCE_PARTNERS_EVENT         = 1113;
    int RETRIEVE_OFFER_WITH_ACCEPTANCE_PARTNERS_EVENT                   = 1114;


    
    void onAvailableOfferListRetrievalSuccess(final OfferCampaignList offerCampaignList);
    void onAvailableOfferRetrievalSuccess(final OfferCampaign offerCampaign);
    void onOfferListRetrievalSuccess(final OfferList offerList);
    void onOfferRetrievalSuccess(final Offer offer);
    void onPickedOfferRetrievalSuccess(final Offer offer);
    /**
     * Carries the boolean returned by the facade's removal call; failed removals never arrive here
     * but through onOfferRetrievalError.
     */
    void onCancelPickedOfferSuccess(final boolean offerDeleted);
    void onOfferRetrievalError(LorvolorException exception);

    void onAvailableOfferCampaignsSummaryRetrievalSuccess(final OfferCampaignSummaryList offerCampaignSummaryList);
    void onOffersSummaryRetrievalSuccess(final OfferSummaryList offerSummaryList);
    /**
     * These two take types from the core.domain.offer package, whose simple names clash with the
     * core.domain Offer and OfferCampaign imported above, so the parameter types are fully
     * qualified.
     */
    void onOfferCampaignWithAcceptancePartnersRetrievalSuccess(final com.lorvolor.android.core.domain.offer.OfferCampaign offerCampaignWithPartners);
    void onOfferWithAcceptancePartnersRetrievalSuccess(final com.lorvolor.android.core.domain.offer.Offer offerWithPartners);
}

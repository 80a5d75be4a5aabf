/*
 * Exposes offer and offer-campaign operations by delegating each call to an offer service given to
 * the constructor and returning its result unchanged. Each method runs startProfiling, the service
 * call, stopProfiling and then a success log event. A LorvolorException instead triggers
 * stopProfiling, a failure log event and a rethrow of the same exception. Some event types are
 * shared between methods, so the logs cannot always tell which method ran. Two methods return
 * types from the offer subpackage that share simple names with the imported domain types, so they
 * are written fully qualified.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.Offer;
import com.lorvolor.android.core.domain.OfferCampaign;
import com.lorvolor.android.core.domain.OfferCampaignFilterParameters;
import com.lorvolor.android.core.domain.OfferCampaignList;
import com.lorvolor.android.core.domain.OfferFilterParameters;
import com.lorvolor.android.core.domain.OfferList;
import com.lorvolor.android.core.domain.PickOfferCampaign;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryList;
import com.lorvolor.android.core.domain.offer.OfferSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferSummaryList;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.IOfferManagerService;

/**
 * This class provides the facade for Offer operations. Delegates to the
 * offer manager service and logs the outcome of each call.
 * 
 */
public class OfferManagerFacade extends SDKLoggingProvider implements IOfferManagerFacade {

	/**
	 * Set only by the constructor and never null-checked. A null service throws
	 * NullPointerException on the first call; that exception is not a LorvolorException, so it
	 * skips stopProfiling and logging.
	 */
	private IOfferManagerService offerManagerService;

	/**
	 * Constructor.
	 * 
	 * @param offerManagerService
	 */
	public OfferManagerFacade(IOfferManagerService offerManagerService) {
		this.offerManagerService = offerManagerService;
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOfferManagerFacade#retrieveAvailableOffers(com.lorvolor.android.core.domain.OfferCampaignFilterParameters)
	 */
	public OfferCampaignList retrieveAvailableOffers(OfferCampaignFilterParameters offerCampaignFilterParameters) {
		startProfiling();
		try {
			// The filter parameters pass through untouched, so all filtering is done by the
			// service.
			OfferCampaignList offerCampaignList = offerManagerService.retrieveAvailableOffers(offerCampaignFilterParameters);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.OFFER_RETRIEVE_SUCCESS);
			return offerCampaignList;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.OFFER_RETRIEVE_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOfferManagerFacade#retrieveAvailableOfferDetails(java.lang.String)
	 */
	public OfferCampaign retrieveAvailableOfferDetails(String offerCampaignId) {
		startProfiling();
		try {
			OfferCampaign offerCampaign = offerManagerService.retrieveAvailableOfferDetails(offerCampaignId);
			stopProfiling();
			// Logs the same OFFER_RETRIEVE_SUCCESS event as retrieveAvailableOffers, so a log
			// entry alone does not show whether a list or a single campaign was fetched.
			addSuccessLogMessage(LorvolorLoggingEventType.OFFER_RETRIEVE_SUCCESS);
			return offerCampaign;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.OFFER_RETRIEVE_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOfferManagerFacade#retrieveAllMyOffers(com.lorvolor.android.core.domain.OfferFilterParameters)
	 */
	public OfferList retrieveAllMyOffers(OfferFilterParameters offerFilterParameters) {
		startProfiling();
		try {
			// Uses the MY_OFFER_RETRIEVE event pair, which retrieveMyOffer shares.
			OfferList offerList = offerManagerService.retrieveAllMyOffers(offerFilterParameters);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.MY_OFFER_RETRIEVE_SUCCESS);
			return offerList;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.MY_OFFER_RETRIEVE_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOfferManagerFacade#retrieveMyOffer(java.lang.String)
	 */
	public Offer retrieveMyOffer(String offerId) {
		startProfiling();
		try {
			Offer offer = offerManagerService.retrieveMyOffer(offerId);
			stopProfiling();
			// Shares MY_OFFER_RETRIEVE_SUCCESS with retrieveAllMyOffers, so the logs do not
			// separate single-offer and list lookups.
			addSuccessLogMessage(LorvolorLoggingEventType.MY_OFFER_RETRIEVE_SUCCESS);
			return offer;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.MY_OFFER_RETRIEVE_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOfferManagerFacade#activateOffer(com.lorvolor.android.core.domain.PickOfferCampaign)
	 */
	public Offer activateOffer(PickOfferCampaign offerCampaign) {
		startProfiling();
		try {
			// The Offer from the service is returned as is; even a null result logs
			// OFFER_ACTIVATE_SUCCESS, because success here means only that no LorvolorException
			// was thrown.
			Offer offer = offerManagerService.activateOffer(offerCampaign);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.OFFER_ACTIVATE_SUCCESS);
			return offer;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.OFFER_ACTIVATE_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOfferManagerFacade#removeOffer(java.lang.String)
	 */
	public boolean removeOffer(String offerId) {
		startProfiling();
		try {
			boolean offerRemoved = offerManagerService.removeOffer(offerId);
			stopProfiling();
			// Logged as a success even when the service returns false, so the event records that
			// the call finished, not that an offer was removed.
			addSuccessLogMessage(LorvolorLoggingEventType.MY_OFFER_REMOVE_SUCCESS);
			return offerRemoved;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.MY_OFFER_REMOVE_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}
	
	/**
	 * @see com.lorvolor.android.core.facade.IOfferManagerFacade#retrieveAvailableOfferCampaignsSummary(com.lorvolor.android.core.domain.offer.OfferCampaignSummaryFilterParameters)
	 */
	public OfferCampaignSummaryList retrieveAvailableOfferCampaignsSummary(
			OfferCampaignSummaryFilterParameters offerCampaignSummaryFilterParameters) {
		startProfiling();
		try {
			// Returns the service's summary list object as is, with no unwrapping, unlike the list
			// methods of LoyaltyManagerFacade.
			OfferCampaignSummaryList offerCampaignSummaryList = offerManagerService
					.retrieveAvailableOfferCampaignsSummary(offerCampaignSummaryFilterParameters);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.AVAILABLE_OFFERS_SUMMARY_RETRIEVE_SUCCESS);
			return offerCampaignSummaryList;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.AVAILABLE_OFFERS_SUMMARY_RETRIEVE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOfferManagerFacade#retrieveOffersSummary(com.lorvolor.android.core.domain.offer.OfferSummaryFilterParameters)
	 */
	public OfferSummaryList retrieveOffersSummary(
			OfferSummaryFilterParameters offerSummaryFilterParameters) {
		startProfiling();
		try {
			// The filter parameters are passed unchanged, and a null result from the service is
			// returned and logged as a success.
			OfferSummaryList offerSummaryList = offerManagerService.retrieveOffersSummary(
					offerSummaryFilterParameters);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.OFFERS_SUMMARY_RETRIEVE_SUCCESS);
			return offerSummaryList;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.OFFERS_SUMMARY_RETRIEVE_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOfferManagerFacade#retrieveAvailableOfferCampaignWithAcceptancePartners(java.lang.String)
	 */
	public com.lorvolor.android.core.domain.offer.OfferCampaign retrieveAvailableOfferCampaignWithAcceptancePartners(
			String offerCampaignId) {
		startProfiling();
		try {
			// This OfferCampaign type comes from the offer subpackage and is different from the
			// imported com.lorvolor.android.core.domain.OfferCampaign.
			com.lorvolor.android.core.domain.offer.OfferCampaign offerCampaign = offerManagerService
					.retrieveAvailableOfferCampaignWithAcceptancePartners(offerCampaignId);
			stopProfiling();
			// This event pair is separate from OFFER_RETRIEVE, so partner-inclusive campaign
			// lookups can be told apart in the logs.
			addSuccessLogMessage(LorvolorLoggingEventType.AVAILABLE_OFFER_ACCEPTANCE_PARTNERS_RETRIEVE_SUCCESS);
			return offerCampaign;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.AVAILABLE_OFFER_ACCEPTANCE_PARTNERS_RETRIEVE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOfferManagerFacade#retrieveOfferWithAcceptancePartners(java.lang.String)
	 */
	public com.lorvolor.android.core.domain.offer.Offer retrieveOfferWithAcceptancePartners(
			String offerId) {
		startProfiling();
		try {
			// Also uses the offer subpackage type, not the imported
			// com.lorvolor.android.core.domain.Offer.
			com.lorvolor.android.core.domain.offer.Offer offer = offerManagerService.retrieveOfferWithAcceptancePartners(
					offerId);
			stopProfiling();
			// This is the single-offer counterpart of the campaign lookup above, with its own
			// acceptance-partner event pair.
			addSuccessLogMessage(LorvolorLoggingEventType.OFFER_ACCEPTANCE_PARTNERS_RETRIEVE_SUCCESS);
			return offer;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.OFFER_ACCEPTANCE_PARTNERS_RETRIEVE_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}
}

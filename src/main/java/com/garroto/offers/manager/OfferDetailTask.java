package com.garroto.offers.manager;

import android.content.Context;

import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.facade.api.OfferManagement;
import com.garroto.offers.event.OfferDetailEvent;
import com.garroto.offers.model.CampaignOffer;
import com.garroto.offers.model.Offer2;
import com.garroto.offers.model.OfferItem;
import com.garroto.offers.model.OfferSummaryItem;
import com.garroto.offers.model.SummaryOffer;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * Task that fetches offer details from server and posts {@link OfferDetailEvent} with the results.
 */
public final class OfferDetailTask extends BaseOfferTask
{
    @SuppressWarnings("unused")
    private final String tag = "offersmanager";

    @Inject
    OfferManagement offersModule;

    private Offer2 offer;
    private Context context;

    public OfferDetailTask(Context context, Offer2 offer)
    {
        RoboGuice.injectMembers(context, this);
        this.offer = offer;
        this.context = context;
    }

    @Override
    public final void run()
    {
        try
        {
            // Stays null if the offer matches none of the types below, and a null detail event is
            // then posted.
            Offer2 queriedOffer = null;
            // an offer item already carries all needed detail

            if (offer instanceof OfferItem)
            {
                // Full items are passed through without a server call.
                queriedOffer = offer;
            }
            // an offer summary item needs more detail
            else if (offer instanceof OfferSummaryItem)
            {
                // Retrieve the offer details
                queriedOffer = offersModule.getOfferByCode(offer.getId());
                // Adds this retrieved offer to the list of "retrieved" offers
                DefaultAccountPrefs.addRetrievedOffer(context, queriedOffer);
            }
            // if offer is a campaign offer, we already have offer details
            else if (offer instanceof CampaignOffer)
            {
                queriedOffer = offer;
            }
            // similarly for what should be a summary campaign offer
            // we need detail
            else if (offer instanceof SummaryOffer)
            {
                // Retrieve the offer details
                queriedOffer = offersModule.getOfferById(offer.getOfferUri());

                // Adds this retrieved offer to the list of "retrieved" offers
                DefaultAccountPrefs.addRetrievedOffer(context, queriedOffer);
            }
            // The event is posted even for a null result; subscribers must check the offer for
            // null.
            postEvent(new OfferDetailEvent(queriedOffer));
        }
        catch (Exception e)
        {
            handleException(e);
        }
    }

}

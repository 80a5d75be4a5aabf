/*
 * Clips each given offer on the server, one at a time, from an executor thread. For each success
 * it posts an OfferSavedEvent holding the offer the server returned, which the manager then adds
 * to its saved-offers cache.
 */
package com.garroto.offers.manager;

import android.content.Context;

import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.api.OfferManagement;
import com.garroto.offers.event.OfferSavedEvent;
import com.garroto.offers.event.PickOfferErrorEvent;
import com.garroto.offers.model.Offer2;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.PickOfferCampaign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.RoboGuice;

/**
 * Task run on separate thread to obtain a picked offer from the
 * server.
 */
final class PickOfferTask extends BaseOfferTask
{
    @Inject
    OfferManagement offersModule;

    private List<Offer2> offers;

    public PickOfferTask(Context context, Offer2... offers)
    {
        RoboGuice.injectMembers(context, this);
        this.offers = new ArrayList<Offer2>();
        // Copies the varargs into the task's own list, so later changes to the caller's array
        // don't change which offers get picked.
        Collections.addAll(this.offers, offers);
    }

    @Override
    public void run()
    {
        for (Offer2 offer : offers)
        {
            PickOfferCampaign campaign = new PickOfferCampaign();
            campaign.setCheckoutTokenValue(offer.getCheckoutToken());
            campaign.setOfferCampaignUri(offer.getOfferUri());

            // Each pick has its own try, so one failure is reported and the loop still moves on to
            // the remaining offers.
            try
            {
                final Offer2 result = offersModule.pickOffer(campaign);
                postEvent(new OfferSavedEvent(result));
            }
            catch (Exception e)
            {
                handleException(e);
            }
        }
    }

    @Override
    protected void postError(SdkException error)
    {
        // Errors the dispatcher doesn't recognise become a PickOfferErrorEvent, which carries no
        // detail about the exception.
        postEvent(new PickOfferErrorEvent());
    }
}

/*
 * For each given offer, asks the offer service from an executor thread whether the offer is
 * redeemed. It posts a RemovedOfferEvent with the id when it is, and an OfferNotRemovedEvent when
 * it isn't. The manager then drops that id from its saved cache and rebroadcasts the matching
 * available entry.
 */
package com.garroto.offers.manager;

import android.content.Context;

import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.api.OfferManagement;
import com.garroto.base.util.StringUtils;
import com.garroto.offers.event.OfferNotRemovedEvent;
import com.garroto.offers.event.RemovedOfferEvent;
import com.garroto.offers.model.Offer2;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.RoboGuice;

/**
 * Task run on separate thread to remove offers and send
 * result to the event bus.
 */
final class RemoveOfferTask extends BaseOfferTask
{
    @Inject
    OfferManagement offersModule;
    private List<Offer2> offers;

    public RemoveOfferTask(Context context, Offer2... offers)
    {
        RoboGuice.injectMembers(context, this);
        this.offers = new ArrayList<Offer2>();
        Collections.addAll(this.offers, offers);
    }

    @Override
    public final void run()
    {
        for (Offer2 offer : offers)
        {

            String offerId = offer.getId();

            // Offers whose id fails the hasText check are skipped, and no event is posted for
            // them.
            if (StringUtils.hasText(offer.getId()))
            {
                try
                {
                    postEvent(offersModule.isOfferRedeemed(offerId) ?
                            new RemovedOfferEvent(offerId) : new OfferNotRemovedEvent());
                }
                catch (Exception e)
                {
                    handleException(e);
                }
            }

        }

    }

    @Override
    protected final void postError(SdkException error)
    {
        // Errors the dispatcher doesn't recognise are also reported as an OfferNotRemovedEvent, so
        // listeners see a single outcome type for any failed removal.
        postEvent(new OfferNotRemovedEvent());
    }

}

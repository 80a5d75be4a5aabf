/*
 * Picks every auto-redeemable available offer that isn't yet saved, comparing by offer URI, and
 * then posts an OffersSyncCompleteEvent. The manager runs this task on each FetchedAllOffersEvent
 * until that completion event sets its autoReserved flag. Both loads go through the manager's
 * cache, so lists that were already fetched are reused.
 */
package com.garroto.offers.manager;

import android.content.Context;

import com.garroto.offers.event.OffersSyncCompleteEvent;
import com.garroto.offers.model.Offer2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import roboguice.RoboGuice;

/**
 * Task that syncs a user's saved offers with their available offers
 */
final class SyncSavedOffersTask extends BaseOfferTask
{

    DefaultOffersManager manager;

    public SyncSavedOffersTask(Context context, DefaultOffersManager manager)
    {
        RoboGuice.getInjector(context).injectMembers(this);
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        try
        {
            List<Offer2> availableOffers = manager.loadAvailableOffers();
            List<Offer2> savedOffers = manager.loadSavedOffers();

            List<String> savedOffersList = new ArrayList<String>();

            // Saved URIs are kept in a list, so each available offer costs one linear scan of it.
            for (Offer2 offer : savedOffers)
            {
                savedOffersList.add(offer.getOfferUri());
            }

            List<Offer2> offersToPick = new ArrayList<Offer2>();

            for (Offer2 offer : availableOffers)
            {
                if (offer.isAutoRedeemable() && !savedOffersList.contains(offer.getOfferUri()))
                {
                    offersToPick.add(offer);
                }
            }

            if (!offersToPick.isEmpty())
            {
                // The whole batch goes to the manager as one call, which queues a single
                // PickOfferTask on its executor for all of the offers.
                manager.pickOffers(offersToPick.toArray(new Offer2[offersToPick.size()]));
            }

            postEvent(new OffersSyncCompleteEvent());

        }
        catch (ExecutionException ignored)
        {

        }

    }

}

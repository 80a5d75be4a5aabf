package com.garroto.offers.event;

import com.garroto.offers.model.Offer2;

import java.util.List;

/**
 * Offer Event to be called upon fetching cached saved offers.
 */
public final class FetchedCachedSavedOffersEvent
{

    public List<Offer2> offers;

    /**
     * The list comes from DefaultOffersManager.loadSavedOffers and is a fixed-size array-backed
     * list.
     */
    public FetchedCachedSavedOffersEvent(List<Offer2> offers)
    {
        this.offers = offers;
    }

}

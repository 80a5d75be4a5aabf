package com.garroto.offers.event;

import com.garroto.offers.model.Offer2;

import java.util.List;

/**
 * Offer Event to be called upon fetching cached available offers.
 */
public final class FetchedCachedAvailableOffersEvent
{

    public List<Offer2> offers;

    /**
     * The list comes from DefaultOffersManager.loadAvailableOffers and is a fixed-size
     * array-backed list.
     */
    public FetchedCachedAvailableOffersEvent(List<Offer2> offers)
    {
        this.offers = offers;
    }

}

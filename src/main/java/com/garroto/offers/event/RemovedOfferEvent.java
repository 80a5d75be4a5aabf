package com.garroto.offers.event;

import com.garroto.offers.model.Offer2;

/**
 * Offer Event to be called once an offer is dropped from the
 * current clip list.
 */
public final class RemovedOfferEvent
{
    public final Offer2 offer;
    public final String offerId;

    /**
     * Only the id is carried; offer is always null for this event.
     */
    public RemovedOfferEvent(String offerId)
    {
        this.offerId = offerId;
        this.offer = null;
    }
}

package com.garroto.offers.event;

import com.garroto.offers.model.Offer2;

/**
 * Offer Event that should be called once an offer is dropped from the
 * current clip list, yet is still in the available offers list.
 */
public final class AvailableOfferEvent
{
    public final Offer2 offer;

    /**
     * This field is always null.
     */
    public final String key = null;

    /**
     * The offer may be null when no available entry matched the removed offer's URI.
     */
    public AvailableOfferEvent(Offer2 offer)
    {
        this.offer = offer;
    }
}

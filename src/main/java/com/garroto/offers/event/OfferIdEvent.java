package com.garroto.offers.event;

/**
 * Offer Event that carries the id of an offer.
 */

public final class OfferIdEvent
{
    /**
     * the string id for the offer.
     */
    public String offerId;

    /**
     * Offer Event that carries the id of an offer.
     *
     * @param offerId the string id for the offer.
     */
    public OfferIdEvent(String offerId)
    {
        // Not checked here; a null or empty id is passed along as given.
        this.offerId = offerId;
    }
}

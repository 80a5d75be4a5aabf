package com.garroto.offers.event;

import com.garroto.offers.model.Offer2;

import java.util.List;

/**
 * Offer event that is sent out once available offers have been obtained.
 */
public final class AvailableOffersListEvent
{
    public final List<Offer2> offers;

    /**
     * The list is held as given, without copying.
     */
    public AvailableOffersListEvent(List<Offer2> offers)
    {
        this.offers = offers;
    }
}

package com.garroto.offers.event;

import com.garroto.offers.model.Offer2;

import java.util.List;

/**
 * Offer event that is sent out once saved offers have been obtained.
 */
public final class SavedOffersListEvent
{
    public final List<Offer2> offers;

    /**
     * The list is held as given, without copying.
     */
    public SavedOffersListEvent(List<Offer2> offers)
    {
        this.offers = offers;
    }
}

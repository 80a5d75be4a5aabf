package com.garroto.offers.manager;

import com.garroto.offers.model.Offer2;

import java.util.List;

/**
 * OffersManager manages the process for obtaining offers from the
 * server.
 */
public interface OffersManager
{
    /**
     * Loads both lists in the background and reports them through events.
     */
    void fetchOffers();

    List<Offer2> getAvailableOffers();

    void fetchOfferDetail(Offer2 offer);

    List<Offer2> getSavedOffers();

    void pickOffers(Offer2... offers);

    void removeOffers(Offer2... offers);

    void register();

    int getMaxClipCount();

    boolean hasRoomForMoreOffers();
}

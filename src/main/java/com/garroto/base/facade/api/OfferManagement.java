/*
 * Declares offer operations that return Offer2 values: lookup by id or bar code, the full list,
 * active offers, picking from a PickOfferCampaign, and a bar-code redemption check.
 */
package com.garroto.base.facade.api;

import com.garroto.offers.model.Offer2;
import com.lorvolor.android.core.domain.PickOfferCampaign;

import java.util.List;

public interface OfferManagement {

    public Offer2 pickOffer(PickOfferCampaign offerId);

    public Offer2 getOfferById(String id);

    public List<Offer2> getOffers();

    public Offer2 getOfferByCode(String barCode);

    public boolean isOfferRedeemed(String barCode);

    public List<Offer2> getActiveOffers();
    
}

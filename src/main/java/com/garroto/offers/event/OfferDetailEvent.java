package com.garroto.offers.event;

import com.garroto.offers.model.Offer2;

/**
 * Offers Event that is sent out with the offer whose details have
 * been obtained.
 */
public final class OfferDetailEvent
{
   public final Offer2 offer;

   /**
    * The offer may be null when OfferDetailTask matched no known offer type.
    */
   public OfferDetailEvent(Offer2 offer)
   {
      this.offer = offer;
   }
}

package com.garroto.offers.event;

import com.garroto.offers.model.Offer2;

/**
 * Offers Event that should be called once an offer in the
 * clip list has been updated.
 */
public final class SavedOfferUpdatedEvent
{
   public final Offer2 offer;

   /**
    * The offer may be null if the saved cache lacked the picked id.
    */
   public SavedOfferUpdatedEvent(Offer2 offer)
   {
      this.offer = offer;
   }
}

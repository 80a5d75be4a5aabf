package com.garroto.offers.event;

import com.garroto.offers.model.Offer2;

/**
 * Offers Event to be called once an offer is clipped
 */
public final class OfferSavedEvent
{
   public final Offer2 offer;

   /**
    * Holds the offer returned by the server from the pick call.
    */
   public OfferSavedEvent(Offer2 offer)
   {
      this.offer = offer;
   }

}

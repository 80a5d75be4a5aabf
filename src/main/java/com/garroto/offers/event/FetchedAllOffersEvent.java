package com.garroto.offers.event;

import com.garroto.offers.model.Offer2;

import java.util.List;

/**
 * Offer Event to be called once offers from both available
 * and saved have been fetched and filtered
 */
public final class FetchedAllOffersEvent
{

   public List<Offer2> availableOffers;
   public List<Offer2> savedOffers;

   /**
    * Both lists are held as given, without copying; either may be null.
    */
   public FetchedAllOffersEvent(List<Offer2> availableOffers, List<Offer2> savedOffers)
   {
      this.availableOffers = availableOffers;
      this.savedOffers = savedOffers;
   }


}

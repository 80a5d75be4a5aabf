package com.garroto.offers.event;

import java.util.List;
import java.util.Map;

/**
 * Offer Event containing the count for offers
 */
public final class OfferCountEvent
{

    public Map<String,Integer> counts;
    public List<String> ids;

    /**
     * Both collections are held as given, without copying.
     */
    public OfferCountEvent(Map<String,Integer> counts, List<String> ids)
    {
        this.counts = counts;
        this.ids = ids;
    }


}

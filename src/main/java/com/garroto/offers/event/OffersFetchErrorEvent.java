package com.garroto.offers.event;

import com.garroto.base.errors.SdkException;

/**
 * Offer Event to be called upon error fetching cached offers.
 */
public final class OffersFetchErrorEvent
{

    public SdkException error;

    /**
     * Posted by the cached-offer fetch tasks when the error dispatcher does not handle the
     * failure.
     */
    public OffersFetchErrorEvent(SdkException error)
    {
        this.error = error;
    }

}

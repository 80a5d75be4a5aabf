package com.garroto.offers.event;

/**
 * Offer Event that is sent to signal that the offers list needs to be
 * refreshed from the cache.
 */
public final class OffersCacheRequestEvent
{
}

package com.garroto.offers.event;

/**
 * Offer Event that is sent to signal that the cache has been cleared.
 */
public final class OfferCacheClearedEvent
{
}

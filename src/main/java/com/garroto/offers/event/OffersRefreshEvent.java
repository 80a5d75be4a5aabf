package com.garroto.offers.event;

/**
 * Offer Event that is sent to signal that the offers list needs to be
 * refreshed.
 */
public final class OffersRefreshEvent
{
}

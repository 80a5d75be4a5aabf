package com.garroto.offers.event;

/**
 * Offer Event signaling that the sync of saved offers with available offers is complete
 */
public final class OffersSyncCompleteEvent
{
}

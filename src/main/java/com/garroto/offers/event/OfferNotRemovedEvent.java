package com.garroto.offers.event;

/**
 * Offer Event that is sent to signal that the offer was not
 * removed.
 */
public final class OfferNotRemovedEvent
{

}

/*
 * Empty bus event that PickOfferTask posts when picking an offer fails.
 */
package com.garroto.offers.event;

public final class PickOfferErrorEvent
{
}

package com.lorvolor.android.core.domain;

import c.a.a.a.i;

/**
 * Adds no fields; it exists as a distinct FilterParameters subtype.
 */
@i (ignoreUnknown = true)
public class OfferFilterParameters extends FilterParameters
{

}

/*
 * Adds no fields; it reuses the inherited filter parameters unchanged.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties (ignoreUnknown = true)
public class OfferFilterParameters extends FilterParameters
{

}

package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of POST /offers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferList {
}

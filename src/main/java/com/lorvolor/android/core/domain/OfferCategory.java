package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Category of an offer campaign.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCategory {
}

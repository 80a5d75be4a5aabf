package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Category of an offer campaign.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCategory {
}

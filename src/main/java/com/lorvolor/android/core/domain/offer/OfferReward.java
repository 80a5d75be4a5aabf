package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reward of an offer campaign.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferReward {
}

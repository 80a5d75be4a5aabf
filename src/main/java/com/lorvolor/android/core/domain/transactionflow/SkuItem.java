package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A SKU item of an offer campaign.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SkuItem {
}

package com.lorvolor.android.core.domain.orderhistory.v2;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A promotion applied to an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderPromotion {
}

package com.lorvolor.android.core.domain.orderhistory.v2;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Amounts of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderAmount {
}

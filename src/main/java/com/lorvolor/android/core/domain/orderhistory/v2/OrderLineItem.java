package com.lorvolor.android.core.domain.orderhistory.v2;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A line item of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderLineItem {
}

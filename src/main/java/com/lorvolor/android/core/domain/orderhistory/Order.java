package com.lorvolor.android.core.domain.orderhistory;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An order of the order history (GET /orderhistory).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Order {
}

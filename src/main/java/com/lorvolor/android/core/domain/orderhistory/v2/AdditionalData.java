package com.lorvolor.android.core.domain.orderhistory.v2;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Additional data of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalData {
}

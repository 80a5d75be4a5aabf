package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of GET /paymentaccountconfigs/.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountFilters {
}

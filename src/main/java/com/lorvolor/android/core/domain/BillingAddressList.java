package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of GET /billingaddresses/.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingAddressList {
}

package com.lorvolor.android.core.domain.registerCustomer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Request body of POST /customer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Customer {
}

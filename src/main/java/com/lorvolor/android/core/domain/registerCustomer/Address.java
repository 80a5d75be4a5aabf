package com.lorvolor.android.core.domain.registerCustomer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This entity represents Address information.
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Address extends com.lorvolor.android.core.domain.orderhistory.v2.Address{
}

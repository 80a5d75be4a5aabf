package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Billing address of a payment account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Address {
}

package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of POST /paymentaccount/.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountAdded {
}

package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Request body of POST /paymentaccountverification/.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountVerification {
}

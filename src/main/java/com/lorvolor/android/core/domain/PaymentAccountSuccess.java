package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of POST /paymentaccountverification/.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountSuccess {
}

package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Request body of POST /paymentaccount/ and PUT /paymentaccount/update/.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountInfo {
}

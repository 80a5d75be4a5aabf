package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A payment the point of sale requests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentCharge {
}

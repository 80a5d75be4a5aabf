package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A fuel grade of a fuel pump.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelGrade {
}

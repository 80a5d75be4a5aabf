package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Acceptance location of a receipt summary.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AcceptanceLocationSummary {
}

package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Location criterion of an offer campaign summary filter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationFilter {
}

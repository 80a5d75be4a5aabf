package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Location criterion of an offer campaign filter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationFilter {
}

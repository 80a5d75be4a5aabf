package com.lorvolor.android.core.domain.securecloud;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An issuer of the secure cloud.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Issuer {
}

package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Request body of POST /changeexpiredpassword.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateExpiredPassword {
}

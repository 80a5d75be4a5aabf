package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of POST /changeexpiredpassword.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatedExpiredPasswordStatus {
}

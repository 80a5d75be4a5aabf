package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of POST /updatemfaanswers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatedMFAAnswersStatus {
}

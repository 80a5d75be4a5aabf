package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of POST /submitmfaanswers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmittedMFAAnswerStatus {
}

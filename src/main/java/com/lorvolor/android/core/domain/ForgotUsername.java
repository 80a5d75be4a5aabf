package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Forgot-username request; only declared as a payload field, never sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForgotUsername {
}

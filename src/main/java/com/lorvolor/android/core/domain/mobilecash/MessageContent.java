package com.lorvolor.android.core.domain.mobilecash;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Message content of a cash transaction result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageContent {
}

/*
 * Sends the log lines as one JSON object whose property names are the map keys, so entries with
 * the same key overwrite each other.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.Map;

/**
 * Request body of POST /logentries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoggingRequest {

	private Map<String, String> logEntries;

	public Map<String, String> getLogEntries() {
		return logEntries;
	}

	public void setLogEntries(Map<String, String> logEntries) {
		this.logEntries = logEntries;
	}
}

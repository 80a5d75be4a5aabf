/*
 * Holds one key and value string pair under JSON keys a and b; SiteResource and
 * AdditionalEnrollmentData keep lists of these.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A key and value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalData {

    /**
     * Nothing here enforces unique keys, so a list of these may hold the same key twice.
     */
    @JsonProperty("a")
    protected String key;

    @JsonProperty("b")
    protected String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

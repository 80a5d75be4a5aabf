/*
 * Carries an external event's type and its list of additional data entries for JSON binding.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.ExternalEventType;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalEvent {

    /**
     * Fields are protected, so subclasses can read them directly as well as through the accessors.
     */
    @JsonProperty("a")
    protected List<AdditionalData> additionalData;

    /**
     * Key b holds the enum constant name of the event type.
     */
    @JsonProperty("b")
    protected ExternalEventType externalEventType;

    public List<AdditionalData> getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(List<AdditionalData> additionalData) {
        this.additionalData = additionalData;
    }

    public ExternalEventType getExternalEventType() {
        return externalEventType;
    }

    public void setExternalEventType(ExternalEventType externalEventType) {
        this.externalEventType = externalEventType;
    }
}

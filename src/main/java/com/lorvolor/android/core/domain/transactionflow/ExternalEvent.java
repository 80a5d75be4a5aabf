package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

import com.lorvolor.android.core.enums.transactionflow.ExternalEventType;

import java.util.List;

@i(ignoreUnknown = true)
public class ExternalEvent {

    /**
     * May be null when the payload carries no "a" key.
     */
    @m("a")
    protected List<AdditionalData> additionalData;

    @m("b")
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

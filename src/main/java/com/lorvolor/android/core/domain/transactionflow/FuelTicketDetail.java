/*
 * Holds a fuel ticket's pump number, pre-authorized amount, receipt flag and extra data, using the
 * same four keys a to d as FuelAccessDetail.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelTicketDetail {

    @JsonProperty("a")
    protected List<AdditionalData> additionalData;

    /**
     * Primitive double defaulting to 0.0 when key b is missing, so an absent amount and a zero
     * amount look alike.
     */
    @JsonProperty("b")
    protected double preAuthorizedAmount;

    /**
     * Defaults to false when key c is missing.
     */
    @JsonProperty("c")
    protected boolean printReceipt;

    /**
     * Kept as a String, matching FuelPump.pumpNumber.
     */
    @JsonProperty("d")
    protected String pumpNumber;

    public List<AdditionalData> getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(List<AdditionalData> additionalData) {
        this.additionalData = additionalData;
    }

    public double getPreAuthorizedAmount() {
        return preAuthorizedAmount;
    }

    public void setPreAuthorizedAmount(double preAuthorizedAmount) {
        this.preAuthorizedAmount = preAuthorizedAmount;
    }

    public boolean isPrintReceipt() {
        return printReceipt;
    }

    public void setPrintReceipt(boolean printReceipt) {
        this.printReceipt = printReceipt;
    }

    public String getPumpNumber() {
        return pumpNumber;
    }

    public void setPumpNumber(String pumpNumber) {
        this.pumpNumber = pumpNumber;
    }
}

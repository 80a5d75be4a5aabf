package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

import java.util.List;

@i(ignoreUnknown = true)
public class FuelTicketDetail {

    @m("a")
    protected List<AdditionalData> additionalData;

    /**
     * Primitive double, so an absent amount reads as 0.0.
     */
    @m("b")
    protected double preAuthorizedAmount;

    /**
     * Primitive boolean, so an absent value reads as false.
     */
    @m("c")
    protected boolean printReceipt;

    @m("d")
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

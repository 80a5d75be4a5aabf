package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

import com.lorvolor.android.core.enums.transactionflow.CashAccessType;

@i(ignoreUnknown = true)
public class CashAccessDetail {

    @m("a")
    private CashAccessType cashAccessType;

    /**
     * Held as a primitive double, so an absent amount reads as 0.0.
     */
    @m("b")
    private double cashAmount;

    @m("c")
    private String paymentAccountUri;

    public CashAccessType getCashAccessType() {
        return cashAccessType;
    }

    public void setCashAccessType(CashAccessType cashAccessType) {
        this.cashAccessType = cashAccessType;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getPaymentAccountUri() {
        return paymentAccountUri;
    }

    public void setPaymentAccountUri(String paymentAccountUri) {
        this.paymentAccountUri = paymentAccountUri;
    }
}

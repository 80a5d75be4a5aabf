/*
 * Holds the details of one cash access: its CashAccessType, an amount and an account URI, each
 * with a plain getter and setter for Jackson binding.
 */
package com.lorvolor.android.core.domain.mobilecash;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.enums.mobilecash.CashAccessType;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CashAccessDetail {

    private CashAccessType cashAccessType;
    /**
     * A primitive double, so an omitted amount reads 0.0, unlike CashAccessResult, whose amount is
     * a nullable Double.
     */
    private double cashAmount;
    private String accountUri;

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

    public String getAccountUri() {
        return accountUri;
    }

    public void setAccountUri(String accountUri) {
        this.accountUri = accountUri;
    }
}

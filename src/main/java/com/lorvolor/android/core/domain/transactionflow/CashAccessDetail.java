/*
 * Holds one cash-access request: its type, its amount and the payment account to use, bound from
 * short JSON keys.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.CashAccessType;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CashAccessDetail {

    @JsonProperty("a")
    private CashAccessType cashAccessType;

    /**
     * A double, so it defaults to 0.0 when key b is absent and carries binary floating-point
     * rounding into any money arithmetic done on it.
     */
    @JsonProperty("b")
    private double cashAmount;

    /**
     * Key c names the account as a URI string; no lookup happens here.
     */
    @JsonProperty("c")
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

/*
 * Extends PaymentAccount with card details: expiry, billing address, holder name, a
 * PaymentAccountState and a display-warning flag, all mapped by Jackson with unknown properties
 * skipped; displayWarning starts false.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.enums.PaymentAccountState;

/**
 * PaymentAccountComplete.. This entity encapsulates all payment account
 * information
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountComplete extends PaymentAccount {

    /**
     * Stored as the raw string. getExpirationDate builds a new PDDate from it on each call, while
     * the setter takes the string, so the getter and setter do not share a type.
     */
    private String expirationDate;
    private Address billingAddress;
    private String holderName;
    private PaymentAccountState paymentAccountState;
    private boolean displayWarning;

    public Address getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public boolean isDisplayWarning() {
        return displayWarning;
    }

    public void setDisplayWarning(boolean displayWarning) {
        this.displayWarning = displayWarning;
    }

    public PaymentAccountState getPaymentAccountState() {
        return paymentAccountState;
    }

    public void setPaymentAccountState(PaymentAccountState paymentAccountState) {
        this.paymentAccountState = paymentAccountState;
    }

    public PDDate getExpirationDate() {
        return new PDDate(expirationDate);
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

}

package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;

@i(ignoreUnknown = true)
public class CheckoutToken {

    @m("b")
    private CheckoutTokenType checkoutTokenType;

    @m("a")
    private String checkoutTokenValue;

    /**
     * A no-argument constructor is kept so the JSON mapper can instantiate the class.
     */
    public CheckoutToken() {
    }

    public String getCheckoutTokenValue() {
        return checkoutTokenValue;
    }

    public void setCheckoutTokenValue(String checkoutTokenValue) {
        this.checkoutTokenValue = checkoutTokenValue;
    }

    public CheckoutTokenType getCheckoutTokenType() {
        return checkoutTokenType;
    }

    public void setCheckoutTokenType(CheckoutTokenType checkoutTokenType) {
        this.checkoutTokenType = checkoutTokenType;
    }
}

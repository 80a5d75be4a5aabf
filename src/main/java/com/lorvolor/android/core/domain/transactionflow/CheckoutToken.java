/*
 * Pairs a checkout token value with its type for JSON binding under keys a and b.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckoutToken {

    /**
     * Uses the transactionflow CheckoutTokenType, a separate enum from the one
     * TransactionInformation imports from core.enums; the two are not interchangeable.
     */
    @JsonProperty("b")
    private CheckoutTokenType checkoutTokenType;

    @JsonProperty("a")
    private String checkoutTokenValue;

    /**
     * The explicit no-argument constructor is what Jackson calls before filling fields through the
     * setters.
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

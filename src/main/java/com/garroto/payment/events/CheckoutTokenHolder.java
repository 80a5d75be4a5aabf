/*
 * Immutable pair of a checkout token type and value; both fields are final, and either may be null
 * because the constructor does not check.
 */
package com.garroto.payment.events;

import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;

public final class CheckoutTokenHolder {
    public final CheckoutTokenType tokenType;
    public final String tokenValue;

    public CheckoutTokenHolder(CheckoutTokenType newTokenType, String newTokenValue) {
        tokenType = newTokenType;
        tokenValue = newTokenValue;
    }
}

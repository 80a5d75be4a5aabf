/*
 * Lists the four checkout token kinds: purchase, refund, offer and cash access.
 */
package com.lorvolor.android.core.enums;

public enum CheckoutTokenType {

    @SuppressWarnings("unused")
    PURCHASE,

    @SuppressWarnings("unused")
    REFUND,

    @SuppressWarnings("unused")
    OFFER,

    @SuppressWarnings("unused")
    CASH_ACCESS;
}

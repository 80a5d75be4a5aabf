/*
 * Offer kinds; only value-based offers are defined.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum OfferType {

    VALUE_BASED_OFFER

}

/*
 * Which kind of partner sponsors an offer: acceptance, issuing or advertising.
 */
package com.lorvolor.android.core.enums.offer;

public enum OfferSponsorType {
    ACCEPTANCE_PARTNER_SPONSOR,
    ISSUING_PARTNER_SPONSOR,
    ADVERTISING_PARTNER_SPONSOR
}

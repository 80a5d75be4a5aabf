/*
 * Lists three sponsor kinds. value() and fromValue() go through the constant name, so unmatched
 * text throws IllegalArgumentException.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public enum OfferSponsorType {

    ACCEPTANCE_PARTNER_SPONSOR,
    ISSUING_PARTNER_SPONSOR,
    ADVERTISING_PARTNER_SPONSOR;

    public final String value() {
        return name();
    }

    public static OfferSponsorType fromValue(String v) {
        return valueOf(v);
    }

}

package com.lorvolor.android.core.domain.offer;

import c.a.a.a.i;
import c.a.a.a.m;

import com.lorvolor.android.core.enums.offer.OfferSponsorType;

/**
 * The sponsor type is an enum, so a value outside its constants cannot be held here.
 */
@i(ignoreUnknown = true)
public class OfferCampaignSponsor {

    @m("a")
    protected OfferSponsorType offerSponsorType;

    @m("b")
    protected String sponsorDisplayName;

    /**
     * The logo URI is stored as given, without validation.
     */
    @m("c")
    protected String sponsorLogoUri;

    public OfferSponsorType getOfferSponsorType() {
        return offerSponsorType;
    }

    public void setOfferSponsorType(OfferSponsorType offerSponsorType) {
        this.offerSponsorType = offerSponsorType;
    }

    public String getSponsorDisplayName() {
        return sponsorDisplayName;
    }

    public void setSponsorDisplayName(String sponsorDisplayName) {
        this.sponsorDisplayName = sponsorDisplayName;
    }

    public String getSponsorLogoUri() {
        return sponsorLogoUri;
    }

    public void setSponsorLogoUri(String sponsorLogoUri) {
        this.sponsorLogoUri = sponsorLogoUri;
    }
}

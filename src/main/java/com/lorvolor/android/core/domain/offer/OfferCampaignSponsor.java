/*
 * Identifies a campaign sponsor: a sponsor type from the OfferSponsorType enum, a display name and
 * a logo URI, under keys a to c. Only the type is bound to a fixed set of constants; the other two
 * are free strings.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.offer.OfferSponsorType;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignSponsor {

    /**
     * Enum-typed, so Jackson must map the incoming JSON value onto an OfferSponsorType constant.
     */
    @JsonProperty("a")
    protected OfferSponsorType offerSponsorType;

    @JsonProperty("b")
    protected String sponsorDisplayName;

    @JsonProperty("c")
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

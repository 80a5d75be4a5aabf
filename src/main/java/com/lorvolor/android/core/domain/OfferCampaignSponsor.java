/*
 * Describes a campaign's sponsor: a logo URI, a display name and a sponsor kind from a fixed enum.
 * Unknown keys in the JSON are ignored.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignSponsor
{
    private String sponsorLogoUri;

    private String sponsorDisplayName;

    /**
     * Stays null when the JSON omits it, unlike the enum's own fromValue.
     */
    private OfferSponsorType offerSponsorType;

    public String getSponsorDisplayName()
    {
        return sponsorDisplayName;
    }

    public void setSponsorDisplayName(String sponsorDisplayName)
    {
        this.sponsorDisplayName = sponsorDisplayName;
    }

    public OfferSponsorType getOfferSponsorType()
    {
        return offerSponsorType;
    }

    public void setOfferSponsorType(OfferSponsorType offerSponsorType)
    {
        this.offerSponsorType = offerSponsorType;
    }

    public String getSponsorLogoUri()
    {
        return sponsorLogoUri;
    }

    public void setSponsorLogoUri(String sponsorLogoUri)
    {
        this.sponsorLogoUri = sponsorLogoUri;
    }
}

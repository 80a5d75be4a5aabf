package com.lorvolor.android.core.domain;

import c.a.a.a.i;

/**
 * Carries an offer campaign URI together with the checkout token it applies to.
 */
@i(ignoreUnknown = true)
public class PickOfferCampaign {
    private String offerCampaignUri;
    private String checkoutTokenValue;

    public String getCheckoutTokenValue() {
        return checkoutTokenValue;
    }

    public void setCheckoutTokenValue(String checkoutTokenValue) {
        this.checkoutTokenValue = checkoutTokenValue;
    }

    public String getOfferCampaignUri() {
        return offerCampaignUri;
    }

    public void setOfferCampaignUri(String offerCampaignUri) {
        this.offerCampaignUri = offerCampaignUri;
    }

}

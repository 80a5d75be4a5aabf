/*
 * Pairs an offer campaign URI with a checkout token value, with plain accessors and unknown JSON
 * properties skipped.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PickOfferCampaign {
    /**
     * Both values are stored exactly as given, with no validation.
     */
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

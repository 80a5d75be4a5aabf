package com.lorvolor.android.core.domain.offer;

import c.a.a.a.i;
import c.a.a.a.m;

/**
 * This carries the same minimum spend and offer type as the full specification, without schedules.
 * An absent minimum still reads as 0.0.
 */
@i(ignoreUnknown = true)
public class OfferCampaignRedemptionSummary {

    @m("a")
    protected double minimumSpendValue;

    @m("b")
    protected String offerType;

    public double getMinimumSpendValue() {
        return minimumSpendValue;
    }

    public void setMinimumSpendValue(double minimumSpendValue) {
        this.minimumSpendValue = minimumSpendValue;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }
}

package com.lorvolor.android.core.domain.offer;

import c.a.a.a.i;
import c.a.a.a.m;

import java.util.List;

/**
 * The minimum spend is a primitive double, so an absent value reads as 0.0 and cannot be told
 * apart from a real zero minimum.
 */
@i(ignoreUnknown = true)
public class OfferCampaignRedemptionSpecification {

    @m("a")
    protected double minimumSpendValue;

    @m("b")
    protected String offerType;

    /**
     * The list is held by reference and may be null.
     */
    @m("c")
    protected List<OfferCampaignRedemptionSchedule> offerCampaignRedemptionSchedule;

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

    public List<OfferCampaignRedemptionSchedule> getOfferCampaignRedemptionSchedule() {
        return offerCampaignRedemptionSchedule;
    }

    public void setOfferCampaignRedemptionSchedule(List<OfferCampaignRedemptionSchedule> offerCampaignRedemptionSchedule) {
        this.offerCampaignRedemptionSchedule = offerCampaignRedemptionSchedule;
    }
}

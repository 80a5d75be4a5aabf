/*
 * Gathers a campaign's redemption rules: a minimum spend, an offer type string and a list of
 * redemption schedules, under JSON keys a to c. OfferCampaign nests it under key e.
 * OfferCampaignRedemptionSummary repeats keys a and b without the schedules.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignRedemptionSpecification {

    /**
     * Primitive double, so an absent key reads as 0.0 and cannot be told apart from an explicit
     * zero.
     */
    @JsonProperty("a")
    protected double minimumSpendValue;

    @JsonProperty("b")
    protected String offerType;

    /**
     * Null when the key is absent. The getter returns this same list reference.
     */
    @JsonProperty("c")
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

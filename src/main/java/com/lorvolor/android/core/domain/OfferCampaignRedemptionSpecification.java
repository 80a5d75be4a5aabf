/*
 * Groups a campaign's redemption rules: a list of schedule entries, a minimum spend and an offer
 * type string. Jackson binds them and ignores unknown keys.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignRedemptionSpecification
{
    /**
     * Starts as an empty list, so the getter gives an empty list rather than null when no
     * schedules are sent. Calling the setter with null replaces it with null.
     */
    private List<OfferCampaignRedemptionSchedule> offerCampaignRedemptionSchedules = new ArrayList<OfferCampaignRedemptionSchedule>();

    /**
     * As a primitive double, a missing value reads as 0.0, never null.
     */
    private double minimumSpendValue;

    private String offerType;

    public List<OfferCampaignRedemptionSchedule> getOfferCampaignRedemptionSchedules()
    {
        return offerCampaignRedemptionSchedules;
    }

    public void setOfferCampaignRedemptionSchedules(List<OfferCampaignRedemptionSchedule> offerCampaignRedemptionSchedules)
    {
        this.offerCampaignRedemptionSchedules = offerCampaignRedemptionSchedules;
    }

    public double getMinimumSpendValue()
    {
        return minimumSpendValue;
    }

    public void setMinimumSpendValue(double minimumSpendValue)
    {
        this.minimumSpendValue = minimumSpendValue;
    }

    public String getOfferType()
    {
        return offerType;
    }

    public void setOfferType(String offerType)
    {
        this.offerType = offerType;
    }
}

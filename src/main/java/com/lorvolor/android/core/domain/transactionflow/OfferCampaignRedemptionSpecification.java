package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.OfferType;

import java.util.List;

/**
 * A null schedule list and an empty schedule list are kept distinct; no schedule is ever filled in
 * for the caller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignRedemptionSpecification {

    /**
     * The list of time windows and day of week windows when an Offer is valid.
     */
    @JsonProperty("a")
    private List<OfferCampaignRedemptionSchedule>
            offerCampaignRedemptionSchedules;

    /**
     * Minimum spend that a consumer needs to spend to avail this offer.
     */
    @JsonProperty("b")
    private double minimumSpendValue;

    /**
     * The type of the offer.
     */
    @JsonProperty("c")
    private OfferType offerType;

    /**
     * Accessor method for property offerCampaignRedemptionSchedules.
     *
     * @return value for property offerCampaignRedemptionSchedules.
     */
    public List<OfferCampaignRedemptionSchedule>
            getOfferCampaignRedemptionSchedules() {
        return offerCampaignRedemptionSchedules;
    }

    /**
     * Mutator method for property offerCampaignRedemptionSchedules.
     *
     * @param aOfferCampaignRedemptionSchedules the
     *        offerCampaignRedemptionSchedules to set
     */
    public void
            setOfferCampaignRedemptionSchedules(
                    final List<OfferCampaignRedemptionSchedule>
                            aOfferCampaignRedemptionSchedules) {
        // Keeps the caller's list reference without copying it.
        this.offerCampaignRedemptionSchedules =
                aOfferCampaignRedemptionSchedules;
    }

    /**
     * Accessor method for property minimumSpendValue.
     *
     * @return value for property minimumSpendValue.
     */
    public double getMinimumSpendValue() {
        return minimumSpendValue;
    }

    /**
     * Mutator method for property minimumSpendValue.
     *
     * @param aMinimumSpendValue the minimumSpendValue to set
     */
    public void setMinimumSpendValue(final double aMinimumSpendValue) {
        this.minimumSpendValue = aMinimumSpendValue;
    }

    /**
     * Accessor method for property offerType.
     *
     * @return value for property offerType.
     */
    public OfferType getOfferType() {
        return offerType;
    }

    /**
     * Mutator method for property offerType.
     *
     * @param aOfferType the offerType to set
     */
    public void setOfferType(final OfferType aOfferType) {
        this.offerType = aOfferType;
    }

}

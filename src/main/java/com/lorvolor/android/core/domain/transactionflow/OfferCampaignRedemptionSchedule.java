package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.OfferCampaignRedemptionScheduleType;

/**
 * The start and end times are plain Strings with no format enforced, and nothing here checks that
 * the start comes before the end.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignRedemptionSchedule {

    /**
     * Time after which an offer can no longer be redeemed.
     */
    @JsonProperty("a")
    private String redemptionEndTime;

    /**
     * Time from which an offer can be redeemed.
     */
    @JsonProperty("b")
    private String redemptionStartTime;

    /**
     * Value of the redemption schedule.
     */
    @JsonProperty("c")
    private String scheduleValue;

    /**
     * The schedule type.
     */
    @JsonProperty("d")
    private OfferCampaignRedemptionScheduleType offerCampaignRedemptionScheduleType;

    /**
     * Accessor method for property redemptionEndTime.
     *
     * @return value for property redemptionEndTime.
     */
    public String getRedemptionEndTime() {
        return redemptionEndTime;
    }

    /**
     * Mutator method for property redemptionEndTime.
     *
     * @param aRedemptionEndTime the redemptionEndTime to set
     */
    public void setRedemptionEndTime(final String aRedemptionEndTime) {
        // Any String is accepted, including null or an empty string.
        this.redemptionEndTime = aRedemptionEndTime;
    }

    /**
     * Accessor method for property redemptionStartTime.
     *
     * @return value for property redemptionStartTime.
     */
    public String getRedemptionStartTime() {
        return redemptionStartTime;
    }

    /**
     * Mutator method for property redemptionStartTime.
     *
     * @param aRedemptionStartTime the redemptionStartTime to set
     */
    public void setRedemptionStartTime(final String aRedemptionStartTime) {
        this.redemptionStartTime = aRedemptionStartTime;
    }

    /**
     * Accessor method for property scheduleValue.
     *
     * @return value for property scheduleValue.
     */
    public String getScheduleValue() {
        return scheduleValue;
    }

    /**
     * Mutator method for property scheduleValue.
     *
     * @param aScheduleValue the scheduleValue to set
     */
    public void setScheduleValue(final String aScheduleValue) {
        this.scheduleValue = aScheduleValue;
    }

    /**
     * Accessor method for property offerCampaignRedemptionScheduleType.
     *
     * @return value for property offerCampaignRedemptionScheduleType.
     */
    public OfferCampaignRedemptionScheduleType
            getOfferCampaignRedemptionScheduleType() {
        // Null until set, so a schedule may carry no type at all.
        return offerCampaignRedemptionScheduleType;
    }

    /**
     * Mutator method for property offerCampaignRedemptionScheduleType.
     *
     * @param aOfferCampaignRedemptionScheduleType the
     *        offerCampaignRedemptionScheduleType to set
     */
    public void
            setOfferCampaignRedemptionScheduleType(
                    final OfferCampaignRedemptionScheduleType
                            aOfferCampaignRedemptionScheduleType) {
        this.offerCampaignRedemptionScheduleType =
                aOfferCampaignRedemptionScheduleType;
    }

}

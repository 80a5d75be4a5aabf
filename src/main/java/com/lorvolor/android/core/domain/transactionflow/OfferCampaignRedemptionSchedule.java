package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

import com.lorvolor.android.core.enums.transactionflow.OfferCampaignRedemptionScheduleType;

/**
 * The start and end times are plain Strings with no format enforced, and nothing here checks that
 * the start comes before the end.
 */
@i(ignoreUnknown = true)
public class OfferCampaignRedemptionSchedule {

    /**
     * Time after which an offer can no longer be redeemed.
     */
    @m("a")
    private String redemptionEndTime;

    /**
     * Time from which an offer can be redeemed.
     */
    @m("b")
    private String redemptionStartTime;

    /**
     * Value of the redemption schedule.
     */
    @m("c")
    private String scheduleValue;

    /**
     * The schedule type.
     */
    @m("d")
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

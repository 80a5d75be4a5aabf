/*
 * Describes one redemption schedule entry as four strings under keys a to d: a schedule type, its
 * value, and start and end times. The times stay as raw strings with no date pattern. Any parsing
 * is left to the code that reads them.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignRedemptionSchedule {

    @JsonProperty("a")
    protected String scheduleType;

    @JsonProperty("b")
    protected String scheduleValue;

    /**
     * Unlike the campaign dates, these are not Date fields, so Jackson accepts any string here
     * without conversion.
     */
    @JsonProperty("c")
    protected String redemptionStartTime;

    @JsonProperty("d")
    protected String redemptionEndTime;

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getScheduleValue() {
        return scheduleValue;
    }

    public void setScheduleValue(String scheduleValue) {
        this.scheduleValue = scheduleValue;
    }

    public String getRedemptionStartTime() {
        return redemptionStartTime;
    }

    public void setRedemptionStartTime(String redemptionStartTime) {
        this.redemptionStartTime = redemptionStartTime;
    }

    public String getRedemptionEndTime() {
        return redemptionEndTime;
    }

    public void setRedemptionEndTime(String redemptionEndTime) {
        this.redemptionEndTime = redemptionEndTime;
    }
}

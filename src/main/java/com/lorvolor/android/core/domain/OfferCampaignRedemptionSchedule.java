/*
 * Carries one redemption schedule as four strings that Jackson maps from the service, ignoring
 * extra keys. None of them is parsed or checked here. The type, value and start and end times
 * reach callers exactly as sent, or null when the JSON leaves them out, so any conversion of the
 * times must happen in the caller.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignRedemptionSchedule
{
    private String scheduleType;

    private String scheduleValue;

    private String redemptionStartTime;

    private String redemptionEndTime;

    public String getScheduleType()
    {
        return scheduleType;
    }

    public String getScheduleValue()
    {
        return scheduleValue;
    }

    public String getRedemptionStartTime()
    {
        return redemptionStartTime;
    }

    public String getRedemptionEndTime()
    {
        return redemptionEndTime;
    }

    public void setScheduleType(String scheduleType)
    {
        this.scheduleType = scheduleType;
    }

    public void setScheduleValue(String scheduleValue)
    {
        this.scheduleValue = scheduleValue;
    }

    public void setRedemptionStartTime(String redemptionStartTime)
    {
        this.redemptionStartTime = redemptionStartTime;
    }

    public void setRedemptionEndTime(String redemptionEndTime)
    {
        this.redemptionEndTime = redemptionEndTime;
    }
}

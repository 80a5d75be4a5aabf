/*
 * Wraps the accrualActivities array of a JSON object as a list of AccrualActivity; the list stays
 * null when that property is absent.
 */
package com.lorvolor.android.core.domain.loyalty;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccrualActivityList {

    private List<AccrualActivity> accrualActivities;

    public List<AccrualActivity> getAccrualActivities() {
        return accrualActivities;
    }

    public void setAccrualActivities(List<AccrualActivity> accrualActivities) {
        this.accrualActivities = accrualActivities;
    }
}

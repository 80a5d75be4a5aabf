/*
 * Carries the registrationProfileData list of LoyaltyProfileData type and value pairs, the same
 * element type that CustomerProfileDataList holds under a different property name.
 */
package com.lorvolor.android.core.domain.loyalty;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GlobalProfileMetaData {

    private List<LoyaltyProfileData> registrationProfileData;


    public List<LoyaltyProfileData> getRegistrationProfileData() {
        return registrationProfileData;
    }

    public void setRegistrationProfileData(List<LoyaltyProfileData> registrationProfileData) {
        this.registrationProfileData = registrationProfileData;
    }
}

/*
 * Pairs a profile data type with its value, both kept as plain strings, so any type name the JSON
 * sends is accepted without checking against a fixed set.
 */
package com.lorvolor.android.core.domain.loyalty;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoyaltyProfileData {

    private String profileDataType;

    private String profileDataValue;

    public String getProfileDataType() {
        return profileDataType;
    }

    public void setProfileDataType(String profileDataType) {
        this.profileDataType = profileDataType;
    }

    public String getProfileDataValue() {
        return profileDataValue;
    }

    public void setProfileDataValue(String profileDataValue) {
        this.profileDataValue = profileDataValue;
    }
}

/*
 * Binds a customerProfileData JSON array to a list of LoyaltyProfileData type and value pairs,
 * leaving the list null when the property is absent.
 */
package com.lorvolor.android.core.domain.loyalty;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerProfileDataList {

    List<LoyaltyProfileData> customerProfileData;

    public List<LoyaltyProfileData> getCustomerProfileData() {
        return customerProfileData;
    }

    public void setCustomerProfileData(List<LoyaltyProfileData> customerProfileData) {
        this.customerProfileData = customerProfileData;
    }
}

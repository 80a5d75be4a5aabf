/*
 * Holds one customerRegistered flag, which reads false both when the JSON says false and when it
 * omits the property.
 */
package com.lorvolor.android.core.domain.loyalty;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoyaltyStatus {

    private boolean customerRegistered;

    public boolean isCustomerRegistered() {
        return customerRegistered;
    }

    public void setCustomerRegistered(boolean customerRegistered) {
        this.customerRegistered = customerRegistered;
    }
}

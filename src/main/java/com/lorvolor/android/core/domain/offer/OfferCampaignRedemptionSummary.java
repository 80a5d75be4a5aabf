/*
 * Reduced redemption rules: the minimum spend and offer type under the same keys a and b as the
 * full specification, without schedules.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignRedemptionSummary {

    /**
     * An absent key leaves 0.0, since the field is a primitive double.
     */
    @JsonProperty("a")
    protected double minimumSpendValue;

    @JsonProperty("b")
    protected String offerType;

    public double getMinimumSpendValue() {
        return minimumSpendValue;
    }

    public void setMinimumSpendValue(double minimumSpendValue) {
        this.minimumSpendValue = minimumSpendValue;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }
}

/*
 * Holds the two discount figures of an offer reward under JSON keys a and b; it stores them and
 * applies neither.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Reward of an offer campaign.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferReward {

    /**
     * Both are primitive doubles, so a missing figure reads as 0.0. With no computation here,
     * nothing ties the percentage to the value.
     */
    @JsonProperty("a")
    protected double discountPercentage;

    @JsonProperty("b")
    protected double discountValue;

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }
}

package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unlike LoyaltyAccrualActivity, the activity type here is a free String rather than an enum, so
 * any value is kept and none is rejected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoyaltyReceipt {

    /**
     * The URI that points to a specific accrual activity.
     */
    @JsonProperty("a")
    private String accrualActivityUri;

    /**
     * Type of the loyalty accrual activity.
     */
    @JsonProperty("b")
    private String loyaltyAccrualActivityType;

    /**
     * The URI of the loyalty program for which the transaction resulted in
     * loyalty accrual.
     */
    @JsonProperty("c")
    private String loyaltyProgramUri;

    /**
     * Number of loyalty points accrued.
     */
    @JsonProperty("d")
    private int points;

    /**
     * Accessor method for property accrualActivityUri.
     *
     * @return value for property accrualActivityUri.
     */
    public String getAccrualActivityUri() {
        return accrualActivityUri;
    }

    /**
     * Mutator method for property accrualActivityUri.
     *
     * @param aAccrualActivityUri the accrualActivityUri to set
     */
    public void setAccrualActivityUri(final String aAccrualActivityUri) {
        this.accrualActivityUri = aAccrualActivityUri;
    }

    /**
     * Accessor method for property loyaltyAccrualActivityType.
     *
     * @return value for property loyaltyAccrualActivityType.
     */
    public String getLoyaltyAccrualActivityType() {
        return loyaltyAccrualActivityType;
    }

    /**
     * Mutator method for property loyaltyAccrualActivityType.
     *
     * @param aLoyaltyAccrualActivityType the loyaltyAccrualActivityType to set
     */
    public void setLoyaltyAccrualActivityType(
            final String aLoyaltyAccrualActivityType) {
        // The String is kept exactly as given, with no check against the enum values used
        // elsewhere.
        this.loyaltyAccrualActivityType = aLoyaltyAccrualActivityType;
    }

    /**
     * Accessor method for property loyaltyProgramUri.
     *
     * @return value for property loyaltyProgramUri.
     */
    public String getLoyaltyProgramUri() {
        return loyaltyProgramUri;
    }

    /**
     * Mutator method for property loyaltyProgramUri.
     *
     * @param aLoyaltyProgramUri the loyaltyProgramUri to set
     */
    public void setLoyaltyProgramUri(final String aLoyaltyProgramUri) {
        this.loyaltyProgramUri = aLoyaltyProgramUri;
    }

    /**
     * Accessor method for property points.
     *
     * @return value for property points.
     */
    public int getPoints() {
        return points;
    }

    /**
     * Mutator method for property points.
     *
     * @param aPoints the points to set
     */
    public void setPoints(final int aPoints) {
        this.points = aPoints;
    }

}

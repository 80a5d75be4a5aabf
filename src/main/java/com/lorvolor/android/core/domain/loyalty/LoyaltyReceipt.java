/*
 * Records one accrual outcome: the URI of the accrual activity, its LoyaltyAccrualActivityType,
 * the program URI and a point count. It is a plain bean with getters and setters that Jackson
 * fills, skipping JSON properties it does not declare.
 */
package com.lorvolor.android.core.domain.loyalty;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.enums.loyalty.LoyaltyAccrualActivityType;

/**
 *  The <code>LoyaltyReceipt</code> data object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoyaltyReceipt {

    private String accrualActivityUri;
    private LoyaltyAccrualActivityType loyaltyAccrualActivityType;
    private String loyaltyProgramUri;
    /**
     * A primitive int, so a receipt whose JSON omits points reports 0 rather than null.
     */
    private int points;

    public String getAccrualActivityUri() {
        return accrualActivityUri;
    }

    public void setAccrualActivityUri(String accrualActivityUri) {
        this.accrualActivityUri = accrualActivityUri;
    }

    public LoyaltyAccrualActivityType getLoyaltyAccrualActivityType() {
        return loyaltyAccrualActivityType;
    }

    public void setLoyaltyAccrualActivityType(LoyaltyAccrualActivityType loyaltyAccrualActivityType) {
        this.loyaltyAccrualActivityType = loyaltyAccrualActivityType;
    }

    public String getLoyaltyProgramUri() {
        return loyaltyProgramUri;
    }

    public void setLoyaltyProgramUri(String loyaltyProgramUri) {
        this.loyaltyProgramUri = loyaltyProgramUri;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}

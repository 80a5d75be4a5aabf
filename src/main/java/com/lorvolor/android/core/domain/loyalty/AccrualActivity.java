/*
 * Holds one accrual record as a mutable bean: a program URI, point counts, a post status and a
 * reward balance. Each is read and written through a matching getter and setter so Jackson can
 * bind it from JSON.
 */
package com.lorvolor.android.core.domain.loyalty;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.enums.loyalty.PointsPostStatus;

/**
 * Unknown JSON properties are skipped rather than failing the bind, so extra fields sent with a
 * record do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccrualActivity {

    private String loyaltyProgramUri;
    /**
     * Primitive int fields read 0 when the JSON omits them, so a missing count cannot be told
     * apart from a real zero.
     */
    private int pointsBalance;
    private int pointsEarned;
    private PointsPostStatus pointsPostStatus;
    private int pointsToRewardBalance;
    private double rewardBalance;

    public String getLoyaltyProgramUri() {
        return loyaltyProgramUri;
    }

    public void setLoyaltyProgramUri(String loyaltyProgramUri) {
        this.loyaltyProgramUri = loyaltyProgramUri;
    }

    public int getPointsBalance() {
        return pointsBalance;
    }

    public void setPointsBalance(int pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    public int getPointsEarned() {
        return pointsEarned;
    }

    public void setPointsEarned(int pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public PointsPostStatus getPointsPostStatus() {
        return pointsPostStatus;
    }

    public void setPointsPostStatus(PointsPostStatus pointsPostStatus) {
        this.pointsPostStatus = pointsPostStatus;
    }

    public int getPointsToRewardBalance() {
        return pointsToRewardBalance;
    }

    public void setPointsToRewardBalance(int pointsToRewardBalance) {
        this.pointsToRewardBalance = pointsToRewardBalance;
    }

    public double getRewardBalance() {
        return rewardBalance;
    }

    public void setRewardBalance(double rewardBalance) {
        this.rewardBalance = rewardBalance;
    }
}

package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.lorvolor.android.core.enums.transactionflow.LoyaltyAccrualActivityType;
import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;

/**
 * Used to track loyalty accrual (addition) / loyalty redemption (removal)
 * information.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoyaltyAccrualActivity {

    /**
     * The URI that points to a specific accrual activity.
     */
    @JsonProperty("a")
    private String accrualActivityUri;

    /**
     * Type of the activity, accrual (addition) or redemption (removal).
     */
    @JsonProperty("b")
    private LoyaltyAccrualActivityType loyaltyAccrualActivityType;

    /**
     * The URI of the loyalty program that the
     * LoyaltyAccrual/LoyaltyRedemption relates to.
     */
    @JsonProperty("c")
    private String loyaltyProgramUri;

    /**
     * (External) reference ID associated with the accrual or redemption.
     */
    @JsonProperty("d")
    private String lorvolorReferenceId;

    /**
     * Number of loyalty points in the accrual or redemption.
     */
    @JsonProperty("e")
    private int points;

    /**
     * Aggregate transaction amount.
     */
    @JsonProperty("f")
    private double transactionAmount;

    /**
     * Time of the loyalty accrual or redemption.
     */
    @JsonProperty("g")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "MM/dd/yyyy/HH/mm/zz")
    private Date transactionTime;

    /**
     * Aggregate transaction weight.
     */
    @JsonProperty("h")
    private int transactionWeight;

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
    public LoyaltyAccrualActivityType getLoyaltyAccrualActivityType() {
        return loyaltyAccrualActivityType;
    }

    /**
     * Mutator method for property loyaltyAccrualActivityType.
     *
     * @param aAccrualActivityType the loyaltyAccrualActivityType to set
     */
    public void
            setLoyaltyAccrualActivityType(
                    final LoyaltyAccrualActivityType aAccrualActivityType) {
        this.loyaltyAccrualActivityType = aAccrualActivityType;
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
     * Accessor method for property lorvolorReferenceId.
     *
     * @return value for property lorvolorReferenceId.
     */
    public String getLorvolorReferenceId() {
        return lorvolorReferenceId;
    }

    /**
     * Mutator method for property lorvolorReferenceId.
     *
     * @param aLorvolorReferenceId the lorvolorReferenceId to set
     */
    public void setLorvolorReferenceId(final String aLorvolorReferenceId) {
        this.lorvolorReferenceId = aLorvolorReferenceId;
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

    /**
     * Accessor method for property transactionAmount.
     *
     * @return value for property transactionAmount.
     */
    public double getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * Mutator method for property transactionAmount.
     *
     * @param aTransactionAmount the transactionAmount to set
     */
    public void setTransactionAmount(final double aTransactionAmount) {
        this.transactionAmount = aTransactionAmount;
    }

    /**
     * Accessor method for property transactionTime.
     *
     * @return value for property transactionTime.
     */
    public Date getTransactionTime() {
        return transactionTime;
    }

    /**
     * Mutator method for property transactionTime.
     *
     * @param aTransactionTime the transactionTime to set
     */
    public void setTransactionTime(final Date aTransactionTime) {
        // Stores the caller's Date object itself, and the getter hands back that same object, so
        // changing it outside this class changes the recorded time.
        this.transactionTime = aTransactionTime;
    }

    /**
     * Accessor method for property transactionWeight.
     *
     * @return value for property transactionWeight.
     */
    public int getTransactionWeight() {
        return transactionWeight;
    }

    /**
     * Mutator method for property transactionWeight.
     *
     * @param aTransactionWeight the transactionWeight to set
     */
    public void setTransactionWeight(final int aTransactionWeight) {
        this.transactionWeight = aTransactionWeight;
    }
}

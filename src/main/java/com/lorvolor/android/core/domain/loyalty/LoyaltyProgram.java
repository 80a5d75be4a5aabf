/*
 * Describes a loyalty program bound from JSON: its URI, a type string, a status enum, the payment
 * account type and network type URIs, and a list of LoyaltyProgramArtifact entries. Each field has
 * a plain getter and setter, and nothing is validated or derived, so callers must handle any field
 * being null.
 */
package com.lorvolor.android.core.domain.loyalty;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.enums.loyalty.LoyaltyProgramStatus;

import java.util.List;

/**
 * The <code>LoyaltyProgram</code> data object
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoyaltyProgram {
    private String paymentAccountTypeUri;
    /**
     * The getter returns the same list reference the setter stored, so changes made to it through
     * the getter show up in this object.
     */
    private List<LoyaltyProgramArtifact> loyaltyProgramArtifacts;
    /**
     * The status is bound to the LoyaltyProgramStatus enum while the type below stays free text,
     * so only the status is limited to the enum's constants.
     */
    private LoyaltyProgramStatus loyaltyProgramStatus;
    private String loyaltyProgramType;
    private String loyaltyProgramUri;
    private String paymentAccountNetworkTypeUri;



    public String getPaymentAccountTypeUri() {
        return paymentAccountTypeUri;
    }

    public void setPaymentAccountTypeUri(String paymentAccountTypeUri) {
        this.paymentAccountTypeUri = paymentAccountTypeUri;
    }

    public List<LoyaltyProgramArtifact> getLoyaltyProgramArtifacts() {
        return loyaltyProgramArtifacts;
    }

    public void setLoyaltyProgramArtifacts(List<LoyaltyProgramArtifact> loyaltyProgramArtifacts) {
        this.loyaltyProgramArtifacts = loyaltyProgramArtifacts;
    }

    public LoyaltyProgramStatus getLoyaltyProgramStatus() {
        return loyaltyProgramStatus;
    }

    public void setLoyaltyProgramStatus(LoyaltyProgramStatus loyaltyProgramStatus) {
        this.loyaltyProgramStatus = loyaltyProgramStatus;
    }

    public String getLoyaltyProgramType() {
        return loyaltyProgramType;
    }

    public void setLoyaltyProgramType(String loyaltyProgramType) {
        this.loyaltyProgramType = loyaltyProgramType;
    }

    public String getLoyaltyProgramUri() {
        return loyaltyProgramUri;
    }

    public void setLoyaltyProgramUri(String loyaltyProgramUri) {
        this.loyaltyProgramUri = loyaltyProgramUri;
    }

    public String getPaymentAccountNetworkTypeUri() {
        return paymentAccountNetworkTypeUri;
    }

    public void setPaymentAccountNetworkTypeUri(String paymentAccountNetworkTypeUri) {
        this.paymentAccountNetworkTypeUri = paymentAccountNetworkTypeUri;
    }
}

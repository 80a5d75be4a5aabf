/*
 * Carries a transaction id, its TransactionInformation, the account URI and any offers whose
 * redemption failed. Only the failed-offer getter adds behaviour, by never returning null.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * This entity encapsulates transaction information
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentTransaction {
    private String transactionId;
    private TransactionInformation transactionInformation;
    private String accountUri;
    private List<Offer> redemptionFailedOffers;

    public TransactionInformation getTransactionInformation() {
        return transactionInformation;
    }

    public void setTransactionInformation(TransactionInformation transactionInformation) {
        this.transactionInformation = transactionInformation;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String tokenValue) {
        this.transactionId = tokenValue;
    }

    public String getAccountUri() {
        return accountUri;
    }

    public void setAccountUri(String accountUri) {
        this.accountUri = accountUri;
    }

    /**
     * When no list was set, returns a fresh empty ArrayList on each call. Items added to that list
     * are not stored, so use setRedemptionFailedOffers to record offers.
     */
    public List<Offer> getRedemptionFailedOffers() {
        if (redemptionFailedOffers == null)
            return new ArrayList<Offer>();
        return redemptionFailedOffers;
    }

    public void setRedemptionFailedOffers(List<Offer> redemptionFailedOffers) {
        this.redemptionFailedOffers = redemptionFailedOffers;
    }
}

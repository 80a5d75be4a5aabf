/*
 * Describes one payment account: type and network URIs with their descriptions, state,
 * verification status, flags, extra data and an optional AccountBalance. The account keeps its
 * attached balance's accountUri equal to its own paymentAccountUri: whichever of the two setters
 * runs last, the balance ends up holding the account's URI. NON_NULL inclusion leaves null fields
 * out when the object is written as JSON.
 */
package com.lorvolor.android.core.domain.account;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PaymentAccountData {

    private String paymentAccountTypeUri;

    private String paymentAccountTypeDescription;

    private String paymentAccountUri;

    /**
     * These fields start null except additionalData. Null fields are left out where JsonSerialize.Inclusion.NON_NULL
     * applies.
     */
    private String paymentAccountNetworkTypeDescription;

    private String paymentAccountNetworkTypeUri;

    /**
     * Starts as an empty list, so it is written as an empty array rather than omitted unless a
     * setter stores null.
     */
    private List<AdditionalData> additionalData = new ArrayList<AdditionalData>();

    /**
     * The Boolean fields are wrappers, so a key missing from the input stays null and is then left
     * out of the output, unlike a primitive, which would always be written.
     */
    private Boolean balanceUpdates;

    private String accountVerificationStatus;
    
    private Boolean displayWarning;

    private String paymentAccountState;

    private AccountBalance accountBalance;

    public String getPaymentAccountNetworkTypeDescription() {
        return paymentAccountNetworkTypeDescription;
    }

    public void setPaymentAccountNetworkTypeDescription(
            String paymentAccountNetworkTypeDescription) {
        this.paymentAccountNetworkTypeDescription = paymentAccountNetworkTypeDescription;
    }

    public String getPaymentAccountTypeDescription() {
        return paymentAccountTypeDescription;
    }

    public void setPaymentAccountTypeDescription(String paymentAccountTypeDescription) {
        this.paymentAccountTypeDescription = paymentAccountTypeDescription;
    }

    public String getPaymentAccountUri() {
        return paymentAccountUri;
    }

    /**
     * Pushes the new URI into an already attached balance. The reverse does not happen: calling
     * setPaymentAccountUri on the balance directly is not mirrored back here.
     */
    public void setPaymentAccountUri(String paymentAccountUri) {
        this.paymentAccountUri = paymentAccountUri;
        if (accountBalance != null) {
            accountBalance.setPaymentAccountUri(paymentAccountUri);
        }
    }

    public String getPaymentAccountTypeUri() {
        return paymentAccountTypeUri;
    }

    public void setPaymentAccountTypeUri(String paymentAccountTypeUri) {
        this.paymentAccountTypeUri = paymentAccountTypeUri;
    }

    public String getPaymentAccountNetworkTypeUri() {
        return paymentAccountNetworkTypeUri;
    }

    public void setPaymentAccountNetworkTypeUri(String paymentAccountNetworkTypeUrl) {
        this.paymentAccountNetworkTypeUri = paymentAccountNetworkTypeUrl;
    }

    public List<AdditionalData> getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(List<AdditionalData> additionalData) {
        this.additionalData = additionalData;
    }

    public Boolean getBalanceUpdates() {
        return balanceUpdates;
    }

    public void setBalanceUpdates(Boolean balanceUpdates) {
        this.balanceUpdates = balanceUpdates;
    }

    public String getAccountVerificationStatus() {
        return accountVerificationStatus;
    }

    public void setAccountVerificationStatus(String accountVerificationStatus) {
        this.accountVerificationStatus = accountVerificationStatus;
    }

    public Boolean getDisplayWarning() {
		return displayWarning;
	}

	public void setDisplayWarning(Boolean displayWarning) {
		this.displayWarning = displayWarning;
	}

	public String getPaymentAccountState() {
        return paymentAccountState;
    }

    public void setPaymentAccountState(String paymentAccountState) {
        this.paymentAccountState = paymentAccountState;
    }

    /**
     * Mutates the balance passed in: its URI is overwritten with this account's, even when that is
     * null. If the account URI is "a1" and the balance arrives holding "b2", the balance
     * afterwards holds "a1".
     */
    public void setAccountBalance(AccountBalance balance) {
        this.accountBalance = balance;
        if (this.accountBalance != null) {
            this.accountBalance.setPaymentAccountUri(this.paymentAccountUri);
        }
    }

    /**
     * Returns the same instance that was set, so changes made through it affect this account's
     * balance directly.
     */
    public AccountBalance getAccountBalance() {
        return this.accountBalance;
    }

}

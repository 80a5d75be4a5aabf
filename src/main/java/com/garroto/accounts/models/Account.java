/*
 * Builds an AccountInfo from one of three sources. Each constructor copies the account URI and
 * whatever type and network URIs and names the source offers, then scans key/value data for a
 * nickname and a masked number. Getters turn missing strings into empty ones, except the URI
 * getters, which may return null. The account type is worked out on each call from the stored type
 * URI, and the balance stays unknown until setBalance is called.
 */
package com.garroto.accounts.models;

import com.google.common.base.Strings;
import com.lorvolor.android.core.domain.account.AccountBalance;
import com.lorvolor.android.core.domain.account.AdditionalData;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCard;
import com.lorvolor.android.core.domain.transactionflow.PaymentInstrument;
import com.lorvolor.android.core.domain.transactionflow.PaymentTender;

import java.util.Date;
import java.util.List;

/**
 * An added payment account, from the account list, a payment instrument or a provisioned card.
 * The nickname and masked number come from the NICK_NAME and MASKED_CARD_NUMBER data; the balance
 * is only known once setBalance has been called.
 */
public final class Account implements AccountInfo {

    String paymentAccountUri;
    public String paymentAccountTypeUri;
    String accountTypeDescription;
    String networkTypeUri;
    String networkTypeDescription;
    String nickname;
    String maskedNumber;
    /**
     * Only the PaymentAccountData constructor can change this.
     */
    AccountStatus status = AccountStatus.ACTIVE;
    /**
     * Boxed, so null can mean that no balance is known; hasBalance tests for that.
     */
    Double availableBalance;
    Date balanceDate;

    public Account(PaymentAccountData data) {
        paymentAccountUri = data.getPaymentAccountUri();
        paymentAccountTypeUri = data.getPaymentAccountTypeUri();
        accountTypeDescription = data.getPaymentAccountTypeDescription();
        networkTypeUri = data.getPaymentAccountNetworkTypeUri();
        networkTypeDescription = data.getPaymentAccountNetworkTypeDescription();
        // Null data is skipped; each key is read as in readData(String, String).
        if (data.getAdditionalData() != null) {
            for (AdditionalData additionalData : data.getAdditionalData()) {
                readData(additionalData.getKey(), additionalData.getValue());
            }
        }
        // Matches the state name ignoring case, so "pending" gives PENDING; a null or unknown
        // state keeps ACTIVE. The names all differ, so at most one value matches.
        for (AccountStatus state : AccountStatus.values()) {
            if (state.name().equalsIgnoreCase(data.getPaymentAccountState())) {
                status = state;
            }
        }
    }

    public Account(PaymentInstrument instrument) {
        paymentAccountUri = instrument.getPaymentAccountUri();
        // A null tender, or one without a type or network, leaves those fields null.
        readTender(instrument.getPaymentTender());
        readData(instrument.getAdditionalData());
    }

    public Account(ProvisionCard card) {
        paymentAccountUri = card.getPaymentAccountUri();
        if (card.getPaymentAccountType() != null) {
            // These stay null when the card has no account type; the network fields below work the
            // same way.
            paymentAccountTypeUri = card.getPaymentAccountType().getPaymentAccountTypeUri();
            accountTypeDescription = card.getPaymentAccountType().getPaymentAccountTypeName();
        }
        if (card.getPaymentAccountNetworkType() != null) {
            networkTypeUri = card.getPaymentAccountNetworkType().getPaymentAccountNetworkTypeUri();
            networkTypeDescription = card.getPaymentAccountNetworkType().getPaymentAccountNetworkTypeName();
        }
        readData(card.getAdditionalData());
    }

    private void readTender(PaymentTender tender) {
        if (tender != null && tender.getPaymentAccountType() != null) {
            paymentAccountTypeUri = tender.getPaymentAccountType().getPaymentAccountTypeUri();
            accountTypeDescription = tender.getPaymentAccountType().getPaymentAccountTypeName();
        }
        if (tender != null && tender.getPaymentAccountNetworkType() != null) {
            networkTypeUri = tender.getPaymentAccountNetworkType().getPaymentAccountNetworkTypeUri();
            networkTypeDescription = tender.getPaymentAccountNetworkType().getPaymentAccountNetworkTypeName();
        }
    }

    /**
     * The same scan for the transaction-flow kind of AdditionalData, which is a different type
     * from the one in the first constructor; a null list is skipped.
     */
    private void readData(List<com.lorvolor.android.core.domain.transactionflow.AdditionalData> data) {
        if (data != null) {
            for (com.lorvolor.android.core.domain.transactionflow.AdditionalData additionalData : data) {
                readData(additionalData.getKey(), additionalData.getValue());
            }
        }
    }

    /**
     * Keys other than these two are ignored; a repeated key keeps its last value.
     */
    private void readData(String key, String value) {
        if ("NICK_NAME".equals(key)) {
            nickname = value;
        } else if ("MASKED_CARD_NUMBER".equals(key)) {
            maskedNumber = value;
        }
    }

    @Override
    public final String getDisplayName() {
        return Strings.nullToEmpty(nickname);
    }

    @Override
    public final String getMaskedNumber() {
        return Strings.nullToEmpty(maskedNumber);
    }

    @Override
    public final String getMaskedCardNumber() {
        // Gives the same value as getMaskedNumber.
        return Strings.nullToEmpty(maskedNumber);
    }

    @Override
    public final AccountStatus getStatus() {
        return status;
    }

    @Override
    public final String getPaymentAccountUri() {
        return paymentAccountUri;
    }

    @Override
    public final int getSortOrder() {
        // Every account sorts as 0.
        return 0;
    }

    @Override
    public final String getAccountTypeDescription() {
        return Strings.nullToEmpty(accountTypeDescription);
    }

    @Override
    public final String getNetworkTypeDescription() {
        return Strings.nullToEmpty(networkTypeDescription);
    }

    @Override
    public final String getFirstName() {
        return "";
    }

    @Override
    public final String getHolderName() {
        return "";
    }

    @Override
    public final String getImagePath() {
        return "";
    }

    @Override
    public final String getPaymentAccountTypeUri2() {
        // Returns the raw URI, so null when the source gave none.
        return paymentAccountTypeUri;
    }

    @Override
    public final String getNetworkTypeUri() {
        return networkTypeUri;
    }

    @Override
    public final boolean isLoyalty() {
        // An unknown or null type URI gives a null type, so this returns false.
        return getAccountType() == AccountType.LOYALTY;
    }

    @Override
    public final double getAvailableBalance() {
        // Returns 0.0 when no balance is known; hasBalance tells that case apart from a real zero.
        return availableBalance == null ? 0.0 : availableBalance;
    }

    @Override
    public final Date getBalanceDate() {
        return balanceDate;
    }

    @Override
    public final boolean hasBalance() {
        return availableBalance != null;
    }

    /**
     * Keeps the amount and date of the balance; a null balance or amount leaves none.
     */
    @Override
    public final void setBalance(AccountBalance balance) {
        availableBalance = balance == null ? null : balance.getAvailableBalance();
        balanceDate = balance == null ? null : balance.getBalanceDate();
    }

    @Override
    public final AccountType getAccountType() {
        // Null for a missing or unrecognised URI, as AccountType.fromUri decides.
        return AccountType.fromUri(paymentAccountTypeUri);
    }
}

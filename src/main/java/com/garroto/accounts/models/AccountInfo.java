/*
 * A read-only view of a payment account plus one mutator, setBalance, whose result hasBalance,
 * getAvailableBalance and getBalanceDate report. It extends Serializable, so implementations must
 * keep serializable fields.
 */
package com.garroto.accounts.models;

import com.lorvolor.android.core.domain.account.AccountBalance;

import java.io.Serializable;
import java.util.Date;

/**
 * A payment account as the screens show it, whether added or still being enrolled.
 */
public interface AccountInfo extends Serializable {

    /**
     * Account starts at ACTIVE when its data names no state.
     */
    enum AccountStatus {
        ACTIVE, PENDING, DEACTIVATED
    }

    String getDisplayName();

    String getMaskedNumber();

    String getMaskedCardNumber();

    AccountStatus getStatus();

    String getPaymentAccountUri();

    int getSortOrder();

    String getAccountTypeDescription();

    String getNetworkTypeDescription();

    String getFirstName();

    String getHolderName();

    String getImagePath();

    String getPaymentAccountTypeUri2();

    String getNetworkTypeUri();

    boolean isLoyalty();

    double getAvailableBalance();

    Date getBalanceDate();

    boolean hasBalance();

    void setBalance(AccountBalance balance);

    AccountType getAccountType();
}

package com.garroto.accounts.models;

/**
 * The screen an add-account flow returns to when it ends.
 */
public enum AccountScreen {
    /**
     * Passed to SelectPaymentAccountTypeActivity.start; the accounts screen passes ACCOUNTS.
     */
    ACCOUNTS, GO_TO_HOME
}

package com.garroto.accounts.models;

/**
 * The kind of a payment account, read from its account type URI; order is its place in lists.
 */
public enum AccountType {
    CREDIT(0, "Credit"),
    DEBIT(1, "Debit"),
    BIM_ACCOUNT(2, "Bank"),
    CHECKING(3, "Checking"),
    GIFT(4, "Gift"),
    LOYALTY(5, "Loyalty"),
    CASH(6, "Cash"),
    CHECK(7, "Check");

    /**
     * Set to match the declaration order, 0 to 7.
     */
    public final int order;
    public final String uri;

    AccountType(int order, String name) {
        this.order = order;
        // Built from the display name, not the constant: BIM_ACCOUNT's URI ends in "#Bank".
        this.uri = "lorvolor:payment-account-management.accounttype#" + name;
    }

    /**
     * Returns the type whose URI matches, ignoring case, or null for an unknown or null URI.
     */
    public static AccountType fromUri(String uri) {
        for (AccountType type : values()) {
            if (type.uri.equalsIgnoreCase(uri)) {
                return type;
            }
        }
        return null;
    }
}

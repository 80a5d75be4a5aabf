/*
 * Maps each payment-account sort choice to the field name getFieldName returns, e.g.
 * SORT_BY_NICK_NAME gives "nickname".
 */
package com.lorvolor.android.core.enums;

public enum PaymentAccountSortField {
    SORT_BY_NICK_NAME("nickname"),
    SORT_BY_MASKED_ACCOUNT_NUMBER("maskedAccountNumber"),
    SORT_BY_AVAILABLE_BALANCE("availableBalance"),
    SORT_BY_AVAILABLE_CREDIT("availableCredit"),
    SORT_BY_DISCOUNT_AMOUNT("discountAmount");

    /**
     * Set once per constant; final, so it never changes.
     */
    private final String fieldName;

    PaymentAccountSortField(String fieldName) {
        this.fieldName = fieldName;
    }

    public final String getFieldName() {
        return this.fieldName;
    }
}

/*
 * Direction of a cash access request: withdrawal or deposit.
 */
package com.lorvolor.android.core.enums.mobilecash;

public enum CashAccessType {
    WITHDRAWAL,
    DEPOSIT
}

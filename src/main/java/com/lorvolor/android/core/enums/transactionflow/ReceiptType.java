/*
 * Receipt kinds for purchase, refund, cash withdrawal, cash deposit and fuel.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum ReceiptType {
    PURCHASE,
    REFUND,
    CASH_WITHDRAWAL,
    CASH_DEPOSIT,
    FUEL
}

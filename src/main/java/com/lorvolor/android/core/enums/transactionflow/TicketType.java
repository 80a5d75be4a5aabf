/*
 * Ticket kinds, with the same five constants as ReceiptType but a separate type.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum TicketType {
    PURCHASE,
    REFUND,
    CASH_WITHDRAWAL,
    CASH_DEPOSIT,
    FUEL
}

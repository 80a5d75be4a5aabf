/*
 * Transaction statuses, each mapped to one bit of an int so a set of statuses travels as a single
 * mask; the helpers add up the bits of an array or collection.
 */
package com.lorvolor.android.core.enums.transactionflow;

import java.util.Collection;

public enum TransactionStatus {
    FAILED,
    BLOCKED,
    CANCELED,
    FULL_REVERSAL,
    START,
    PENDING_REFUND_RECEIPT,
    ACTIVE,
    UNCLAIMED,
    OPEN,
    PROCESSING,
    CLOSED,
    PENDING,
    RECEIPT_PENDING,
    VOID_TRANSACTION,
    EXPIRED,
    VOID_PENDING,
    FULL_REVERSAL_PENDING,
    PARTIAL_PAYMENT;

    int bitmask = 0;

    /**
     * Runs after the field initializer, replacing 0 with 1 << ordinal; the 18 constants use bits 0
     * to 17.
     */
    private TransactionStatus() {
        this.bitmask = 1 << ordinal();
    }

    public final int getBitmask() {
        return bitmask;
    }

    public static int getCombinedBitmask(TransactionStatus... statuses) {
        int result = 0;
        if (statuses == null || statuses.length == 0) {
            return result;
        }
        for (TransactionStatus status : statuses) {
            // getCombinedBitmask(FAILED, CANCELED) is 1 + 4 = 5; a repeated status is added twice.
            result += status.getBitmask();
        }
        return result;
    }

    public static int getCombinedBitmask(Collection<? extends TransactionStatus> statuses) {
        int result = 0;
        if (statuses == null || statuses.size() == 0) {
            return result;
        }
        TransactionStatus[] statusesArray = statuses.toArray(new TransactionStatus[0]);
        return getCombinedBitmask(statusesArray);
    }
}

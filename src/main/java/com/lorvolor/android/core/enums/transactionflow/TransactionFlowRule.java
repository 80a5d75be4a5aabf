/*
 * Transaction flow steps, each holding a single-bit mask so a set of steps fits in one int. The
 * constructor sets each bit from the ordinal, and the static helpers sum the bits of an array or
 * collection, the collection form delegating to the array form.
 */
package com.lorvolor.android.core.enums.transactionflow;

import java.util.Collection;

public enum TransactionFlowRule {
    CONFIRM_TRANSACTION,

    OBTAIN_PURCHASE_TOKEN,

    OBTAIN_REFUND_TOKEN,

    PROCESS_PAYMENT,

    RETRIEVE_TRANSACTION_META_DATA_DISCOVERY,

    RETRIEVE_TRANSACTION_META_DATA_OTHER,

    RETRIEVE_TRANSACTION_META_DATA_SUMMARY,

    SUBMIT_CASH_ACCESS_TICKET,

    SUBMIT_OFFERS,

    SUBMIT_OFFERS_AND_PAYMENT_TENDERS,

    SUBMIT_PAYMENT_TENDERS,

    SUBMIT_REFUNDABLE_RECEIPT,

    SUBMIT_TENDER_FOR_FUEL,

    SUBMIT_TENDER_FOR_FUEL_WITH_SECONDARY_ID,

    SUBMIT_TENDER_FOR_OPENTAB,

    SUBMIT_TENDER_FOR_PRE_AUTH_PURCHASE,

    SUBMIT_MOBILE_TENDER_FOR_PROCESSING,

    SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET,

    SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID,

    SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_OFFERS,

    SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID_AND_OFFERS;

    int bitmask;

    /**
     * Mask is 1 << ordinal, so declaration order fixes every value: CONFIRM_TRANSACTION is 1,
     * PROCESS_PAYMENT is 8. Inserting or reordering constants shifts later bits; ordinal 31 gives
     * a negative mask and 32 wraps to bit 0.
     */
    private TransactionFlowRule() {
        this.bitmask = 1 << ordinal();
    }

    public final int getBitmask() {
        return bitmask;
    }

    public static int getCombinedBitmask(TransactionFlowRule... rules) {
        int result = 0;
        // A null or empty argument yields 0, the empty mask.
        if (rules == null || rules.length == 0) {
            return result;
        }
        for (TransactionFlowRule rule : rules) {
            // Adds rather than ORs, so each rule must appear once: OBTAIN_PURCHASE_TOKEN twice
            // gives 2+2=4, the OBTAIN_REFUND_TOKEN bit. A null element throws
            // NullPointerException.
            result += rule.getBitmask();
        }
        return result;
    }

    public static int getCombinedBitmask(Collection<? extends TransactionFlowRule> rules) {
        int result = 0;
        if (rules == null || rules.size() == 0) {
            return result;
        }
        TransactionFlowRule[] rulesArray = rules.toArray(new TransactionFlowRule[0]);
        return getCombinedBitmask(rulesArray);
    }

}

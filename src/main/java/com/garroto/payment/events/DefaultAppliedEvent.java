package com.garroto.payment.events;

/**
 * Posted when the default account is applied to a payment; the step tells the payment screen
 * what to show while the payment goes on.
 */
public final class DefaultAppliedEvent {

    /**
     * The kind of account applied; the constants are compared as plain ints.
     */
    public static final class AppliedType {
        /**
         * Each constant is the one before plus one, so PIN_DEBIT is 1, SINGLE_TENDER 2 and
         * MULTI_TENDER 3. A new constant must follow the same chain to stay a compile-time
         * constant.
         */
        public static final int PIN_DEBIT = 1;
        public static final int SINGLE_TENDER = PIN_DEBIT + 1;
        public static final int MULTI_TENDER = SINGLE_TENDER + 1;

        /**
         * The class is final, so this constructor only lets the package instantiate it; it only
         * holds constants.
         */
        protected AppliedType() {}
    }

    /**
     * Step ids are switch case labels, so they must stay compile-time constants.
     */
    public static final class Step {
        public static final int PIN_ENTRY = 1;
        public static final int PROCESSING = PIN_ENTRY + 1;
        public static final int PLEASE_WAIT = PROCESSING + 1;

        protected Step() {}
    }

    public final int type;
    public final int status;

    public DefaultAppliedEvent(int type) {
        this.type = type;
        // A debit account waits for the PIN; a single tender is processed at once, and a
        // multi-tender payment waits for the rest of its tenders.
        switch (type) {
            case AppliedType.PIN_DEBIT:
                status = Step.PIN_ENTRY;
                break;
            case AppliedType.SINGLE_TENDER:
                status = Step.PROCESSING;
                break;
            // Any type other than 1 or 2 lands here, including MULTI_TENDER (3) and unknown
            // values.
            default:
                status = Step.PLEASE_WAIT;
                break;
        }
    }
}

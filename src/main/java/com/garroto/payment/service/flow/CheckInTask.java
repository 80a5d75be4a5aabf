/*
 * Starts a fuel prepay transaction from check-in data. The shared state is reset, pointed at the
 * metadata discovery rule and filled from a required CheckInInfo plus the checked-in flag, and
 * then the rule is executed. The caller fills CheckInInfo through its builder's public info field.
 */
package com.garroto.payment.service.flow;

import com.garroto.fuel.model.FuelLocation;
import com.garroto.payment.TransactionState;
import com.garroto.payment.service.PaymentService;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;

public final class CheckInTask extends TransactionFlowRunner {
    private final CheckInInfo checkInInfo;
    private final boolean checkedIn;

    public CheckInTask(PaymentService service, int senderId, TransactionState state, CheckInInfo checkInInfo, boolean checkedIn) {
        super(service, senderId, state);

        // The null check happens right after the base constructor, so a task without check-in data
        // fails at construction rather than partway through execute2.
        if (checkInInfo == null) {
            throw new IllegalArgumentException("checkInInfo cannot be null");
        }
        this.checkInInfo = checkInInfo;
        this.checkedIn = checkedIn;
    }

    @Override
    public void execute2() {
        super.execute2();

        // The reset comes before every write below, so whatever it does to the state happens
        // before this task's values are set and cannot undo them.
        state.reset();

        state.flowRule = TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_DISCOVERY;
        state.paymentMode = TransactionState.PaymentMode.FUEL_PREPAY;
        // The fields map across by position, not by name: account becomes the fuel location,
        // tokenValue the pump number, active the receipt request, and checkedIn the static-token
        // flag.
        state.fuelLocation = checkInInfo.account;
        state.fuelPumpNumber = checkInInfo.tokenValue;
        state.fuelReceiptRequested = checkInInfo.active;
        state.fuelStaticToken = checkedIn;

        executeRule();
    }

    public static final class CheckInInfo {
        public FuelLocation account;
        public String tokenValue;
        public boolean active;

        /**
         * The builder only creates an empty CheckInInfo; callers set the fields on info directly,
         * and none of them is checked here.
         */
        public static final class CheckInInfoBuilder {
            public CheckInInfo info;

            public CheckInInfoBuilder() {
                info = new CheckInInfo();
            }
        }
    }
}

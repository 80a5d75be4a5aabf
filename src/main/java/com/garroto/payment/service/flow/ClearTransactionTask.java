/*
 * Runs the flow rule already stored in the shared transaction state, without changing any state
 * beforehand.
 */
package com.garroto.payment.service.flow;

import com.garroto.payment.TransactionState;
import com.garroto.payment.service.PaymentService;

public final class ClearTransactionTask extends TransactionFlowRunner {
    public ClearTransactionTask(PaymentService service, int senderId, TransactionState state) {
        super(service, senderId, state);
    }

    @Override
    protected void execute2() {
        super.execute2();
        executeRule();
    }
}

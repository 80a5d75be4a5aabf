/*
 * Stores the offer IDs on the shared transaction state, and then executes the current flow rule.
 */
package com.garroto.payment.service.flow;

import com.garroto.payment.TransactionState;
import com.garroto.payment.service.PaymentService;

import java.util.List;

public final class ReceiptIdsTask extends TransactionFlowRunner {

    private List<String> offerIds;

    public ReceiptIdsTask(PaymentService service, int senderId, TransactionState state, List<String> offerIds) {
        super(service, senderId, state);
        this.offerIds = offerIds;
    }

    @Override
    protected void execute2() {
        super.execute2();
        // The state receives this same list reference, so later changes to the caller's list are
        // visible through state.offerIds.
        state.offerIds = offerIds;
        executeRule();
    }
}

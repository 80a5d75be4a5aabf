/*
 * Copies the network token into the shared transaction state as the fuel access code, posts a
 * FuelTransactionBundle built from that state, and then runs the state's current flow rule.
 */
package com.garroto.payment.service.flow;

import com.garroto.payment.TransactionState;
import com.garroto.payment.events.FuelTransactionBundle;
import com.garroto.payment.service.PaymentService;

public final class AccountDataTask extends TransactionFlowRunner {

    public AccountDataTask(PaymentService service, int senderId, TransactionState state) {
        super(service, senderId, state);
    }

    @Override
    protected void execute2() {
        super.execute2();

        state.fuelAccessCode = lorvolorNetwork.getToken();

        postEvent(new FuelTransactionBundle(state));

        executeRule();
    }
}

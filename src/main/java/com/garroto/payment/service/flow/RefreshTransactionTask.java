/*
 * Cancels the transaction held in the shared state by its checkout token value and reference ID.
 * When the service stops, the state is reset and the service finished.
 */
package com.garroto.payment.service.flow;

import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.api.TransactionCanceller;
import com.garroto.payment.TransactionState;
import com.garroto.payment.service.PaymentService;
import com.google.inject.Inject;

public final class RefreshTransactionTask extends TransactionFlowRunner {
    @Inject
    TransactionCanceller transactionModule;

    public RefreshTransactionTask(PaymentService service, int senderId, TransactionState state) {
        super(service, senderId, state);
    }

    @Override
    public void execute2() {
        super.execute2();

        // The state must already hold a checkout token and a transaction key; a missing one throws
        // here.
        transactionModule.cancelTransaction(state.getCheckoutToken().getCheckoutTokenValue(), state.getTransactionKey()
            .getLorvolorReferenceId());
    }

    /**
     * The override is empty, so cancel errors are not passed to the base error handling.
     */
    @Override
    protected void postError(SdkException e) {

    }

    @Override
    protected void stopService() {
        // The base stopService is not called; the state is reset and the service finished directly
        // instead.
        state.reset();

        finishService();
    }
}

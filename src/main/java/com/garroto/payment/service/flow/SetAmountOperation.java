/*
 * Copies an order total into the shared transaction state, requests a receipt, then runs the
 * inherited rule step. The amount is fixed at construction and applied only when execute2 runs.
 */
package com.garroto.payment.service.flow;

import com.garroto.payment.TransactionState;
import com.garroto.payment.service.PaymentService;

/**************************************************************************************
 * Used to set the order total.
 **************************************************************************************/
public final class SetAmountOperation extends TransactionFlowRunner {

    /**
     * Not range-checked, so zero or negative totals reach state unchanged.
     */
    private final double amount;

    /**
     * @param serviceHandler
     * @param paymentMode
     * @param state
     * @param amount
     *            order total amount
     */
    public SetAmountOperation(PaymentService serviceHandler, int paymentMode, TransactionState state, double amount) {

        super(serviceHandler, paymentMode, state);
        this.amount = amount;
    }

    @Override
    protected final void execute2() {

        // The parent step runs before the total and receipt flag are set.
        super.execute2();
        state.grandTotal = amount;
        state.receiptRequested = true;

        // Called last so the rule sees the new total and receipt flag.
        executeRule();
    }
}

/*
 * Marks the shared transaction as a refundable-receipt submission, attaches the receipt view and
 * executes that rule. No reset happens first, so other fields on the state keep their earlier
 * values.
 */
package com.garroto.payment.service.flow;

import com.garroto.payment.TransactionState;
import com.garroto.payment.service.PaymentService;
import com.garroto.receipt.model.ReceiptView;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;

public final class RefundReceiptTask extends TransactionFlowRunner {

    private final ReceiptView receiptInfo;

    public RefundReceiptTask(PaymentService service, int senderId, TransactionState state, ReceiptView receiptInfo) {
        super(service, senderId, state);
        this.receiptInfo = receiptInfo;
    }

    @Override
    public void execute2() {
        super.execute2();

        state.flowRule = TransactionFlowRule.SUBMIT_REFUNDABLE_RECEIPT;
        state.receiptInfo = receiptInfo;

        executeRule();
    }
}

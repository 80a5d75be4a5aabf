/*
 * Builds receipt arguments for a payment. It creates a ReceiptModel from the saved snapshot, puts
 * fuel flags in the inherited bundle, and chooses a custom header resource for pay-at-table
 * payments.
 */
package com.garroto.receipt.details;

import com.garroto.R;
import com.garroto.payment.TransactionState;
import com.garroto.payment.TransactionState.PaymentMode;
import com.garroto.payment.events.TransactionBundle;
import com.garroto.payment.service.TransactionSnapshot;
import com.garroto.receipt.model.ReceiptModel;

public final class PaymentReceiptArgs extends TransactionBundle {

    public ReceiptModel config;
    
    public PaymentReceiptArgs(TransactionSnapshot savedState, TransactionState transactionDetails) {
        super(transactionDetails);
        config = new ReceiptModel(savedState);
        // A null transaction leaves both fuel flags unset and keeps the model's selection as built
        // from the snapshot.
        if (transactionDetails != null) {
        	bundle.putBoolean("IS_FUEL_CHECK_IN", transactionDetails.hasPaymentMode(PaymentMode.FUEL_PREPAY));
        	bundle.putBoolean("IS_FUEL_TRANSACTION", transactionDetails.hasPaymentMode(PaymentMode.FUEL));
        	if (transactionDetails.hasPaymentMode(PaymentMode.PAY_AT_TABLE)) {
        		config.selection = R.string.receipt_custom_header_text;
        	}
        }
    }
}

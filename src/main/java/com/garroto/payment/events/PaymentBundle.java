/*
 * Builds payment step arguments from a TransactionState, copying tenders, used accounts, flags,
 * the amount remaining and the status code when it is constructed, so later changes to the state
 * are not reflected.
 */
package com.garroto.payment.events;

import com.garroto.payment.TransactionState;

import java.io.Serializable;

public final class PaymentBundle extends TransactionBundle {
    public PaymentBundle(TransactionState state) {
        super(state);
        // Both casts need the concrete set and list to be Serializable, otherwise a
        // ClassCastException is thrown; null values pass through.
        bundle.putSerializable("ACCEPTED_TENDERS", (Serializable) state.acceptedTenders);
        bundle.putSerializable("USED_ACCOUNTS", (Serializable) state.usedAccounts);
        bundle.putBoolean("IS_TIP_ENABLED", state.tipEnabled);
        bundle.putBoolean("IS_PAY_AT_TABLE", state.hasPaymentMode(TransactionState.PaymentMode.PAY_AT_TABLE));
        bundle.putBoolean("IS_MULTI_TENDER", state.multiTender);
        // Covers both the FUEL and FUEL_PREPAY modes.
        bundle.putBoolean("IS_FUEL_TRANSACTION", state.hasPaymentMode(TransactionState.PaymentMode.FUEL) || state.hasPaymentMode(TransactionState.PaymentMode.FUEL_PREPAY));
        bundle.putBoolean("IS_FIRST_PAYMENT", state.firstPayment);
        bundle.putBoolean("IS_DEFAULT_ACCEPTABLE", state.defaultAcceptable);
        bundle.putDouble("AMOUNT_REMAINING", state.amountRemaining);
        bundle.putBoolean("TRANSACTION_ERROR", state.hasErrorStatusCode());
        bundle.putInt("TRANSACTION_STATUS_CODE", state.transactionStatusCode);
    }
}

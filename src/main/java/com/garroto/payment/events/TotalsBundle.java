/*
 * Builds totals arguments from a TransactionState: tax, subtotal and the debit-account flag,
 * besides the quick pay flag.
 */
package com.garroto.payment.events;

import com.garroto.payment.TransactionState;

public final class TotalsBundle extends TransactionBundle {
    public TotalsBundle(TransactionState state) {
        super(state);

        bundle.putDouble("TAX", state.tax);
        bundle.putDouble("SUBTOTAL", state.subtotal);
        bundle.putBoolean("IS_DEBIT_ACCOUNT_SELECTED", state.debitAccountSelected);
    }
}

/*
 * Base for the argument builders: each instance owns a new Bundle, which subclass constructors
 * fill after calling super.
 */
package com.garroto.payment.events;

import android.os.Bundle;

import com.garroto.payment.TransactionState;

public class TransactionBundle {

    public final Bundle bundle = new Bundle();

    public TransactionBundle() {
    }

    public TransactionBundle(TransactionState state) {
        // A null state writes nothing, leaving IS_QUICK_PAY absent.
        if (state != null) {
            bundle.putBoolean("IS_QUICK_PAY", state.quickPay);
        }
    }
}

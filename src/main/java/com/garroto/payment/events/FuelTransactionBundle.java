/*
 * Builds fuel transaction arguments from a TransactionState: the quick pay flag, a
 * TransactionSnapshot, the access code, the selected pump, the fuel location and the print-receipt
 * flag, which reset() restores to true.
 */
package com.garroto.payment.events;

import com.garroto.payment.TransactionSnapshot;
import com.garroto.payment.TransactionState;

public final class FuelTransactionBundle extends TransactionBundle {

    public FuelTransactionBundle(TransactionState state) {
        super(state);

        bundle.putSerializable("TRANSACTION_INFO", new TransactionSnapshot(state));
        bundle.putSerializable("FUEL_ACCESS_CODE", state.fuelAccessCode);
        bundle.putString("SELECTED_FUEL_PUMP", state.selectedFuelPump);
        bundle.putSerializable("FUEL_LOCATION", state.fuelLocation);
        bundle.putBoolean("FUEL_PRINT_RECEIPT", state.printReceipt);
    }
}

/*
 * Empty implementations of both callbacks, so a subclass can override just the success or just the
 * error event.
 */
package com.lorvolor.android.ui.service.mobilecash;

import com.lorvolor.android.core.domain.mobilecash.CashTransactionResult;
import com.lorvolor.android.core.exception.LorvolorException;

public class ATMCashServiceListenerAdapter implements IATMCashServiceListener {
    @Override
    public void onSubmitATMCashAmountSuccess(CashTransactionResult cashTransactionResult) {
        //stub
    }

    @Override
    public void onATMCashServiceError(LorvolorException exception) {
        //stub
    }
}

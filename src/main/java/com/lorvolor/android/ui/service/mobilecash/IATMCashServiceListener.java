package com.lorvolor.android.ui.service.mobilecash;

import com.lorvolor.android.core.domain.mobilecash.CashTransactionResult;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Defines ATM cash transaction callback operations for user
 */

public interface IATMCashServiceListener {

    /**
     * Callback for successful completion of a submitATMCashAmount() method call.
     *
     * @param cashTransactionResult This object includes transaction details returned by core server.
     */
    void onSubmitATMCashAmountSuccess(CashTransactionResult cashTransactionResult);

    /**
     * Callback for the service method. Error events and description are defined in LorvolorException.
     */
    void onATMCashServiceError(LorvolorException exception);

}

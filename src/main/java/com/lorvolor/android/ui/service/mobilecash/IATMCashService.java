package com.lorvolor.android.ui.service.mobilecash;

import com.lorvolor.android.core.domain.mobilecash.CashTransaction;

/**
 * This interface class provides access to core API calls for ATM cash transactions
 */
public interface IATMCashService {

    /**
     * Submit the ATM cash transaction
     *
     * @param cashTransaction cash transaction details
     */
    void submitATMCashAmount(CashTransaction cashTransaction);

    /**
     * Set the ATM cash transaction service listener.
     *
     * @param atmCashServiceListener cannot be null.
     */
    void setATMCashServiceListener(IATMCashServiceListener atmCashServiceListener);

    /**
     * Remove the listener
     */
    void removeListener();

}

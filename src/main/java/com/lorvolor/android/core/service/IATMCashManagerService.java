package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.mobilecash.CashTransaction;
import com.lorvolor.android.core.domain.mobilecash.CashTransactionResult;

/**
 * This class defines the public operations provided by the lorvolor service to support Cash transactions
 */
public interface IATMCashManagerService {

    /**
     * Submits the amount to the system for a ATM Cash transactions
     *
     * @param cashTransaction the cash transaction
     * @return Transactions Result
     */
    CashTransactionResult submitATMCashAmount(CashTransaction cashTransaction);

}

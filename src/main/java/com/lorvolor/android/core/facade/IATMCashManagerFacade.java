package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.mobilecash.CashTransaction;
import com.lorvolor.android.core.domain.mobilecash.CashTransactionResult;

/**
 * Facade for cash withdrawal amounts; failures surface as LorvolorException after being logged.
 */
public interface IATMCashManagerFacade {
	
	/**
	 * Submit the ATM (external Cash machine) Cash amount to Lorvolor
	 * 
	 * @param cashTransaction the cash transaction to submit
	 * @return the result from submitting cash amount
	 */
	public CashTransactionResult submitATMCashAmount(CashTransaction cashTransaction);
}

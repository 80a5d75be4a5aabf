/*
 * Wraps the cash-access service call in profiling and SDK logging. It starts profiling, calls the
 * service, stops profiling, then adds a success entry and sends the logs at once. On a
 * LorvolorException it stops profiling, adds a failure entry, schedules a delayed send and
 * rethrows, so the caller still gets the original exception.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.mobilecash.CashAccessResult;
import com.lorvolor.android.core.domain.mobilecash.CashTransaction;
import com.lorvolor.android.core.domain.mobilecash.CashTransactionResult;
import com.lorvolor.android.core.enums.LorvolorLoggingEntryKey;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.IATMCashManagerService;

import java.util.LinkedHashMap;

public class ATMCashManagerFacade extends SDKLoggingProvider implements
		IATMCashManagerFacade {
	
	private IATMCashManagerService atmCashManagerService;

	public ATMCashManagerFacade(IATMCashManagerService atmCashManagerService) {
		this.atmCashManagerService = atmCashManagerService;
	}

	@Override
	public CashTransactionResult submitATMCashAmount(CashTransaction cashTransaction) {

		startProfiling();

		try {

			// Call service layer
			CashTransactionResult result = atmCashManagerService.submitATMCashAmount(cashTransaction);

			stopProfiling();

			// Capacity 2 matches the two entries put below. If the result or its cash-access part
			// is null the map stays empty, but the success entry is still logged.
			LinkedHashMap<LorvolorLoggingEntryKey, String> logMap =
				new LinkedHashMap<LorvolorLoggingEntryKey, String>(2);

			if (null != result && null != result.getCashAccessResult()) {

				CashAccessResult cashAccessResult = result.getCashAccessResult();

				logMap.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, cashAccessResult.getLorvolorTransactionRefId());

				// Used when the cash amount is null, so toString is only called on a non-null
				// amount.
				String amount = "N/A";

				if (null != cashAccessResult.getCashAmount()) {
					amount = cashAccessResult.getCashAmount().toString();
				}

				logMap.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_PAYMENT_TOTAL, amount);
			}

			addSuccessLogMessage(LorvolorLoggingEventType.CASH_ACCESS_SUCCESS, logMap);
			sendLogMessages();

			return result;
		} catch (LorvolorException e) {
			
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.CASH_ACCESS_FAIL, e);
			sendLogMessagesDelayed();
			// Rethrown after logging so callers still see the original exception; only
			// LorvolorException is logged this way.
			throw e;
		}
	}	
}

/*
 * Fetches the customer's information through the injected service, timing the call and adding a
 * success or failure log entry; a LorvolorException is rethrown after logging.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.Customer;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.ICustomerManagerService;

public class CustomerManagerFacade extends SDKLoggingProvider implements
		ICustomerManagerFacade {

	private ICustomerManagerService customerManagerService;
	
	public CustomerManagerFacade(ICustomerManagerService customerManagerService) {
		this.customerManagerService = customerManagerService;
	}

	@Override
	public Customer retrieveCustomer() {

		startProfiling();

		try {
			Customer cust = customerManagerService
					.retrieveCustomerInformation();

			stopProfiling();
			
			// The entry is only added here; this facade makes no send call, unlike
			// ATMCashManagerFacade, which calls sendLogMessages.
			addSuccessLogMessage(LorvolorLoggingEventType.CUSTOMER_INFO_RETRIEVE_SUCCESS);
			return cust;

		} catch (LorvolorException e) {
			
			// Profiling is also stopped in the catch, so each start is paired with one stop on
			// both paths.
			stopProfiling();
			
			addFailedLogMessage(LorvolorLoggingEventType.CUSTOMER_INFO_RETRIEVE_FAIL, e);
			throw e;
		}
	}
}

package com.lorvolor.android.ui.service.customer;

import com.lorvolor.android.core.domain.Customer;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Customer Retrieve Listener Adapter This class acts as an adapter for the
 * listener and implements every method of the listener. Concrete classes can
 * just extend this Adapter and if required override onRetrieveCustomerError or
 * onRetrieveCustomerSuccess
 * 
 */
public class CustomerRetrieveListenerAdapter implements
		ICustomerRetrieveListener
{

	/**
	 * Callers extend this class and override only the callback they need.
	 */
	@Override
	public void onRetrieveCustomerSuccess(Customer customer)
	{
		// Do Nothing
	}

	@Override
	public void onRetrieveCustomerError(LorvolorException pe)
	{
		// Do Nothing
	}

}

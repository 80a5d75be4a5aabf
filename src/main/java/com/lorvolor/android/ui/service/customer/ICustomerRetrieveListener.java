package com.lorvolor.android.ui.service.customer;

import com.lorvolor.android.core.domain.Customer;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Interface for Customer Retrieve Listener. This returns the result or an
 * Exception
 * 
 */
public interface ICustomerRetrieveListener
{

	/**
	 * Invoked on customer retrieve success.
	 * 
	 * @param customer
	 */
	abstract void onRetrieveCustomerSuccess(Customer customer);

	/**
	 * Invoked when there occurs an error while retrieving customer
	 * 
	 * @param pe
	 */
	abstract void onRetrieveCustomerError(LorvolorException pe);

}

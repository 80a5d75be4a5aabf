package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.Customer;

/**
 * Returns the current customer's information.
 */
public interface ICustomerManagerFacade {

	/** 
	 * Retrieve the customer information
	 * @return the customer
	 */
	public Customer retrieveCustomer();
	
}
